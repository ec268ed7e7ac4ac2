/*
 * Taps reach onThrottledClick through the ThrottledClickListener base class and call
 * OrderMonthActivity.showProgressDialog; the activity decides what follows.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 按钮点击监听器 */
class OrderMonthActionClickListener extends ThrottledClickListener {
    final OrderMonthActivity activity;

    OrderMonthActionClickListener(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showProgressDialog();
    }
}
