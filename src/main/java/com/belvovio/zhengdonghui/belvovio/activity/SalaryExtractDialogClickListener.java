/*
 * Handles the button of a dialog raised through SalaryExtractActivity's MessageDialogHandler: it
 * closes the dialog and opens SalaryRecordActivity for the same username.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SalaryExtractDialogClickListener implements DialogInterface.OnClickListener {
    final SalaryExtractActivity.MessageDialogHandler owner;
    final SalaryExtractActivity activity;

    SalaryExtractDialogClickListener(SalaryExtractActivity.MessageDialogHandler owner, SalaryExtractActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The receiving activity must read the username under this same "username" key.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, SalaryRecordActivity.class);
        activity.startActivity(intent);
    }
}
