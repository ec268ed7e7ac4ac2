/*
 * Throttled click handler on the monthly order success screen that prepares the platform share
 * setup on the activity and then opens its share panel.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MonthSuccessRefreshListener extends ThrottledClickListener {

    final OrderSuccessMonthActivity activity;

    MonthSuccessRefreshListener(OrderSuccessMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.shareToPlatforms();
        // Runs only after shareToPlatforms has returned, and passes false to openShare.
        activity.shareService.openShare(activity, false);
    }
}
