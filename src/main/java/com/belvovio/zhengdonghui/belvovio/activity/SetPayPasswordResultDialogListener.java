/*
 * Handles the button of the result dialog raised by SetPayPasswordActivity's PayPasswordHandler:
 * it closes the dialog and finishes the activity with a success result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.DialogInterface;

class SetPayPasswordResultDialogListener implements DialogInterface.OnClickListener {
    final SetPayPasswordActivity.PayPasswordHandler owner;
    final SetPayPasswordActivity activity;

    SetPayPasswordResultDialogListener(SetPayPasswordActivity.PayPasswordHandler owner, SetPayPasswordActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // RESULT_OK is delivered to the caller's onActivityResult when this activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
