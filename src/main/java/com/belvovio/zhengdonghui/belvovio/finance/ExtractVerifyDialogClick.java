/*
 * Handles the positive button of the withdraw verification dialog. It closes the dialog and opens
 * IdentifiCardActivity for a result with request code 20.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;

class ExtractVerifyDialogClick implements DialogInterface.OnClickListener {

    final ExtractClick owner;

    ExtractVerifyDialogClick(ExtractClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.fragment.getActivity(), IdentifiCardActivity.class);
        // Starting for a result from the fragment sends the outcome back to the fragment.
        // InviteVerifyDialogClick also uses code 20.
        owner.fragment.startActivityForResult(intent, 20);
    }
}
