/*
 * Closes OrderDanActivity by calling its finish method when the attached view is clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

class OrderDanFinishClickListener implements View.OnClickListener {
    final OrderDanActivity activity;

    OrderDanFinishClickListener(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
