/*
 * Handles the confirm button of a prompt on the FinanceFengActivity page. It refreshes the page's
 * button visibility, then closes the prompt and the activity's pay-password dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.DialogInterface;

/**
 * 提示信息的确认按钮点击事件
 */
class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FinanceFengActivity.PasswordSetHandler dialogHolder;
    final FinanceFengActivity activity;

    DialogConfirmListener(FinanceFengActivity.PasswordSetHandler handler, FinanceFengActivity activity) {
        dialogHolder = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateButtonVisibility();
        dialog.dismiss();
        activity.payPasswordDialog.dismiss();
    }
}
