/*
 * Share-popup button that shares to SHARE_MEDIA.WEIXIN_CIRCLE through
 * DialogHelper.shareToPlatform, then closes the popup. The share call comes first, and sharePopup
 * is read without a null check, so the popup must be set.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

class WeixinCircleShareClickListener extends ThrottledClickListener {

    private final DialogHelper dialog;
    private final Context context;
    private final UMSocialService shareService;

    WeixinCircleShareClickListener(DialogHelper dialog, Context context, UMSocialService shareService) {
        this.dialog = dialog;
        this.context = context;
        this.shareService = shareService;
    }

    @Override
    protected void onThrottledClick(View v) {
        dialog.shareToPlatform(context, shareService, SHARE_MEDIA.WEIXIN_CIRCLE);
        dialog.sharePopup.dismiss();
    }
}
