/*
 * Dialog button listener that only dismisses the dialog it belongs to, whatever button index
 * arrives.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AccountFragment.GestureHandler handler;

    DialogDismissListener(final AccountFragment.GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
