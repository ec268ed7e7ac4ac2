/*
 * Handles a tap delivered through ThrottledClickListener on the Ji success screen: it calls
 * shareToPlatforms first, then opens the share panel through socialService.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderSuccessJiCloseClick extends ThrottledClickListener {
    final OrderSuccessJiActivity activity;

    OrderSuccessJiCloseClick(OrderSuccessJiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        this.activity.shareToPlatforms();
        this.activity.socialService.openShare(this.activity, false);
    }
}
