/*
 * On a throttled tap, passes orderImage, shareBean's getRedpack value and socialService to the
 * activity's loadingHelper.showPackShare. shareBean must already be set, or the tap throws
 * NullPointerException.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderSuccessHongRedpackClick extends ThrottledClickListener {
    final OrderSuccessHongActivity activity;

    OrderSuccessHongRedpackClick(OrderSuccessHongActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        this.activity.loadingHelper.showPackShare(this.activity, this.activity.orderImage, this.activity.shareBean.getRedpack(), this.activity.socialService);
    }
}
