/*
 * On click, opens FinanceDebtContentActivity for the current debt, passing its id and the string
 * index "1" as extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 跳转到债权内容页面（index 1）点击监听
 */
class DebtDetailClickListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    DebtDetailClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceDebtContentActivity.class);
        // activity.debtBean is read when the click happens, so the debt detail must have loaded
        // before this view is clicked.
        intent.putExtra("id", activity.debtBean.getId());
        intent.putExtra("index", "1");
        activity.startActivity(intent);
    }
}
