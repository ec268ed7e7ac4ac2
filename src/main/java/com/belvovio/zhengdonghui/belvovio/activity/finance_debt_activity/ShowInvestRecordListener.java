/*
 * Opens FinanceDebtContentActivity for the debt shown in FinanceDebtActivity, passing the debt's
 * id and a fixed tab index. ThrottledClickListener delivers the click.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 跳转到债权内容页面（index 3，投资记录）点击监听
 */
class ShowInvestRecordListener extends ThrottledClickListener {
    /**
     * Kept for the listener's lifetime. Its debtBean is read when the click happens, not when the
     * listener is built.
     */
    final FinanceDebtActivity activity;

    ShowInvestRecordListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, FinanceDebtContentActivity.class);
        // debtBean must already be loaded when clicked. Index "3" opens the investment records.
        intent.putExtra("id", activity.debtBean.getId());
        intent.putExtra("index", "3");
        activity.startActivity(intent);
    }
}
