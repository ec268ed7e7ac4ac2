/*
 * Closes the order screen it was built with when its view is clicked, by calling finish() on that
 * activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

/**
 * Title-bar back button: closes the order screen.
 */
class OrderJiCloseListener implements View.OnClickListener {

    final OrderJiActivity activity;

    OrderJiCloseListener(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
