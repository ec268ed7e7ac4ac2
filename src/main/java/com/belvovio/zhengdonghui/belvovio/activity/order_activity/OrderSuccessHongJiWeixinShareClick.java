/*
 * On a throttled tap, shares to WEIXIN through the activity's shareToPlatform using the supplied
 * context and social service, then closes sharePopup.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Context;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

class OrderSuccessHongJiWeixinShareClick extends ThrottledClickListener {
    final OrderSuccessHongJiActivity activity;

    final Context context;

    final UMSocialService shareService;

    OrderSuccessHongJiWeixinShareClick(OrderSuccessHongJiActivity activity, Context context, UMSocialService shareService) {
        this.activity = activity;
        this.context = context;
        this.shareService = shareService;
    }

    @Override
    protected void onThrottledClick(View view) {
        // The whole action depends on sharePopup. With no popup, the tap does nothing and no share
        // is sent.
        if (this.activity.sharePopup != null) {
            this.activity.shareToPlatform(this.context, this.shareService, SHARE_MEDIA.WEIXIN);
            this.activity.sharePopup.dismiss();
        }
    }
}
