/*
 * Handles the positive button of the recharge verification dialog. It closes the dialog and opens
 * IdentifiCardActivity for a result with request code 21.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;

class RechargeVerifyDialogClick implements DialogInterface.OnClickListener {

    final RechargeClick owner;

    RechargeVerifyDialogClick(RechargeClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.fragment.getActivity(), IdentifiCardActivity.class);
        // Code 21 differs from the 20 used by the withdraw and invite dialogs, so a
        // recharge-triggered verification returns with its own code.
        owner.fragment.startActivityForResult(intent, 21);
    }
}
