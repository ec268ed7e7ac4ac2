/*
 * Negative-button handler for the dialog built by HotlineDialogClickListener: pressing the button
 * only dismisses the dialog it belongs to and takes no other action.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final HotlineDialogClickListener dialog;

    DialogDismissListener(HotlineDialogClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
