/*
 * Dismiss-only button handler for a dialog shown by GesturePasswordHandler; the holder is stored,
 * and the click just closes the dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final AccountFragment2.GesturePasswordHandler holder;

    DismissDialogClickListener(AccountFragment2.GesturePasswordHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
