/*
 * Closes FinanceDebtContentActivity when the custom title bar's back button is tapped; initViews
 * attaches it.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.view.View;

/**
 * 返回按钮：关闭蛋宝宝详情内容页面
 */
class DebtContentBackListener implements View.OnClickListener {
    final FinanceDebtContentActivity activity;

    DebtContentBackListener(FinanceDebtContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
