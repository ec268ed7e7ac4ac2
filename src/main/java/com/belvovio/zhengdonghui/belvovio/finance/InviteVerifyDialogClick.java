/*
 * Handles the positive button of the invite verification dialog. It closes the dialog and opens
 * IdentifiCardActivity for a result with request code 20.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;

class InviteVerifyDialogClick implements DialogInterface.OnClickListener {

    final InviteClick owner;

    InviteVerifyDialogClick(InviteClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.fragment.getActivity(), IdentifiCardActivity.class);
        // Code 20 is the same value ExtractVerifyDialogClick uses; recharge uses 21.
        owner.fragment.startActivityForResult(intent, 20);
    }
}
