/*
 * Click handler, built on ThrottledClickListener, that opens MonthRoseActivity's password dialog
 * for each click it passes on.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ActionClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    ActionClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showPasswordDialog();
    }
}
