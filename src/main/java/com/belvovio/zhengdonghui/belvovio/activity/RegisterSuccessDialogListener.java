/*
 * Handles the button of the registration-success dialog. It closes the dialog and opens
 * RegisterThirdActivity, carrying the phone number and the success button text and message taken
 * from the activity's confirmResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;

class RegisterSuccessDialogListener implements android.content.DialogInterface.OnClickListener {

    final RegisterSecondActivity.TokenHandler owner;
    final RegisterSecondActivity activity;

    RegisterSuccessDialogListener(RegisterSecondActivity.TokenHandler owner, RegisterSecondActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the next screen starts, so it is not left attached to
        // this activity.
        dialogInterface.dismiss();
        Intent intent = new Intent();
        // The extra keys are the names the receiving activity has to look up.
        intent.putExtra("username", activity.phone);
        intent.putExtra("str_key1", activity.confirmResult.getSuccess_btn());
        intent.putExtra("str_key2", activity.confirmResult.getSuccess_msg());
        intent.setClass(activity, RegisterThirdActivity.class);
        activity.startActivity(intent);
    }
}
