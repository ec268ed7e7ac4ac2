/*
 * Plain, unthrottled click handler that closes the order screen by finishing OrderActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

class OrderBackListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderBackListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
