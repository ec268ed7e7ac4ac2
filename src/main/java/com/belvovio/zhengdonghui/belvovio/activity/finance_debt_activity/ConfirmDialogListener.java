/*
 * Handles the confirm button of the message shown after the pay password is set. All work goes
 * through the owning FinanceDebtActivity: its buttons are refreshed and both the message and the
 * pay-password dialog are closed.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.DialogInterface;

/**
 * 支付密码设置成功提示的确认按钮点击事件
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final FinanceDebtActivity.PasswordSetHandler dialogHolder;
    final FinanceDebtActivity activity;

    ConfirmDialogListener(FinanceDebtActivity.PasswordSetHandler handler, FinanceDebtActivity activity) {
        dialogHolder = handler;
        this.activity = activity;
    }

    /**
     * Refreshes the button states, then closes both this message dialog and the pay-password
     * dialog underneath it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateButtons();
        dialog.dismiss();
        // Relies on the activity's passwordDialog still being set when this message is confirmed.
        activity.passwordDialog.dismiss();
    }
}
