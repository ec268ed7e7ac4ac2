/*
 * Opens the activity's payment password dialog on click, through the throttled base listener.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * pay对话框点击监听
 */
class PayDialogClickListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    PayDialogClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showPasswordDialog();
    }
}
