/*
 * On click, opens FinanceDebtContentActivity for the current debt with its id and index "2".
 * DebtDetailClickListener opens the same screen with index "1".
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 跳转到债权内容页面（index 2）点击监听
 */
class DebtRecordClickListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    DebtRecordClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {

        Intent intent = new Intent(activity, FinanceDebtContentActivity.class);
        // activity.debtBean is read when the click happens, so the debt detail must have loaded
        // first.
        intent.putExtra("id", activity.debtBean.getId());
        intent.putExtra("index", "2");
        activity.startActivity(intent);
    }
}
