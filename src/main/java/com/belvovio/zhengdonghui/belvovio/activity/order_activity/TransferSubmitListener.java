/*
 * Throttled click handler for the transfer submit button. It only calls submitOrder on
 * OrderTransferActivity, so the throttle keeps quick repeat taps from sending the order twice.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransferSubmitListener extends ThrottledClickListener {

    final OrderTransferActivity activity;

    TransferSubmitListener(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.submitOrder();
    }
}
