/*
 * Click handler for MonthRoseActivity's back button; it closes the screen with finish() and does
 * nothing else.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.view.View;

// 返回按钮的监听器
class MonthBackButtonListener implements View.OnClickListener {
    final MonthRoseActivity activity;

    MonthBackButtonListener(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
