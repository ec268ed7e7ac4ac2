/*
 * Negative-button handler for the phone-binding dialog built by PhoneBindingDialogListener;
 * clicking it only dismisses the dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhoneBindingDialogListener owner;

    DismissDialogListener(PhoneBindingDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
