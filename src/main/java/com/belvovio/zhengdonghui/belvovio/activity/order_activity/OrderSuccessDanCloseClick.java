/*
 * Handles a tap delivered through ThrottledClickListener on the Dan success screen: it calls the
 * activity's shareToPlatforms first, then opens the share panel through its socialService.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderSuccessDanCloseClick extends ThrottledClickListener {
    final OrderSuccessDanActivity activity;

    OrderSuccessDanCloseClick(OrderSuccessDanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        this.activity.shareToPlatforms();
        this.activity.socialService.openShare(this.activity, false);
    }
}
