/*
 * Closes the owning FinanceDebtActivity on click by calling finish, with no throttling or
 * confirmation.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.view.View;

/**
 * 关闭活动点击监听
 */
class CloseActivityClickListener implements View.OnClickListener {
    final FinanceDebtActivity activity;

    CloseActivityClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
