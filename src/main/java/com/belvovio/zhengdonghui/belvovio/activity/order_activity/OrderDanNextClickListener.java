/*
 * Handles a throttled click on OrderDanActivity's next step. When the network checker reports a
 * connection, it sets flowStep to 3 and calls requestToken. Otherwise it calls requestInvestPay
 * with an empty string.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderDanNextClickListener extends ThrottledClickListener {
    final OrderDanActivity activity;

    OrderDanNextClickListener(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.networkChecker.isAvailable(activity)) {
            activity.flowStep = 3;
            activity.requestToken();
        } else {
            activity.requestInvestPay("");
        }
    }
}
