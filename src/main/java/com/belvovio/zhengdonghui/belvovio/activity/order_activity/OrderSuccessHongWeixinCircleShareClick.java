/*
 * On a throttled tap, shares to WEIXIN_CIRCLE through the activity's shareToMedia using the
 * supplied context and social service, then closes sharePopup.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Context;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

class OrderSuccessHongWeixinCircleShareClick extends ThrottledClickListener {
    final OrderSuccessHongActivity activity;

    final Context context;

    final UMSocialService shareService;

    OrderSuccessHongWeixinCircleShareClick(OrderSuccessHongActivity activity, Context context, UMSocialService shareService) {
        this.activity = activity;
        this.context = context;
        this.shareService = shareService;
    }

    @Override
    protected void onThrottledClick(View view) {
        // Sharing runs before the popup is closed. With no null check here, sharePopup must
        // already exist when this listener fires.
        this.activity.shareToMedia(this.context, this.shareService, SHARE_MEDIA.WEIXIN_CIRCLE);
        this.activity.sharePopup.dismiss();
    }
}
