/*
 * Throttled click handler for the order pay button. It only calls showDialog on OrderActivity, so
 * the throttle keeps rapid taps from stacking dialogs.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderPayListener extends ThrottledClickListener {

    final OrderActivity activity;

    OrderPayListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showDialog();
    }
}
