/*
 * On each tap, calls shareToPlatforms on OrderSuccessActivity and then opens the share panel with
 * socialService.openShare(activity, false). The call order means whatever shareToPlatforms
 * prepares is in place before the panel opens.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 分享按钮监听器 */
class OrderSuccessDoneClickListener extends ThrottledClickListener {
    final OrderSuccessActivity activity;

    OrderSuccessDoneClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.shareToPlatforms();
        activity.socialService.openShare(activity, false);
    }
}
