/*
 * Dialog button handler that closes the dialog and then finishes the AccountBackActivity it was
 * built with.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener{
    final AccountBackActivity.RedeemSuccessHandler owner;
    final AccountBackActivity activity;

    DialogFinishListener(AccountBackActivity.RedeemSuccessHandler owner,AccountBackActivity activity){
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it is not left showing on an activity that is being
        // finished.
        dialog.dismiss();
        activity.finish();
    }
}
