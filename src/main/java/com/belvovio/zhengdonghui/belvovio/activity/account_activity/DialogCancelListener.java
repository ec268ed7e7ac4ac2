/*
 * Negative-button handler for the phone-binding notice dialog that only dismisses the dialog; the
 * stored owner is never read.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PhoneBindDialogClick owner;

    DialogCancelListener(PhoneBindDialogClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
