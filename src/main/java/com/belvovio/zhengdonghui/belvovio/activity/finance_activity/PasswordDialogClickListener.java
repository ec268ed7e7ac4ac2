/*
 * Handles a button of the password-set dialog by refreshing the transfer activity's buttons, then
 * dismissing the dialog that was clicked and the activity's passwordDialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.DialogInterface;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final FinanceTransferActivity activity;
    final FinanceTransferActivity.PasswordSetHandler passwordSetHandler;

    PasswordDialogClickListener(FinanceTransferActivity.PasswordSetHandler passwordSetHandler, FinanceTransferActivity financeTransferActivity) {
        this.passwordSetHandler = passwordSetHandler;
        this.activity = financeTransferActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.refreshButtons();
        // Both the clicked dialog and passwordDialog are dismissed; when they are the same object,
        // the second dismiss has no further effect.
        dialog.dismiss();
        this.activity.passwordDialog.dismiss();
    }
}
