/*
 * Taps reach onThrottledClick through the ThrottledClickListener base class and call
 * OrderJiActivity.requestInvestCheck, which starts the invest check request.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 按钮点击监听器，发起投资校验 */
class OrderJiRefreshClickListener extends ThrottledClickListener {
    final OrderJiActivity activity;

    OrderJiRefreshClickListener(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.requestInvestCheck();
    }
}
