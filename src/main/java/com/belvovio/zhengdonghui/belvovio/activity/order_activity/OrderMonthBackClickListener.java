/*
 * Ends OrderMonthActivity with finish() on each tap. This listener extends View.OnClickListener
 * directly, with no throttling base class.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

/** 返回按钮监听器，关闭当前页面 */
class OrderMonthBackClickListener implements View.OnClickListener {
    final OrderMonthActivity activity;

    OrderMonthBackClickListener(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
