// Stand-in for the Umeng social SDK com.umeng.socialize.weixin.controller.UMWXHandler (not
// served): the WeChat handler, made with the app's WeChat app id and secret; setToCircle(true)
// makes it the handler for WeChat moments instead of WeChat friends.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public static final int REQUEST_CODE_FRIENDS = 5601;
    public static final int REQUEST_CODE_CIRCLE = 5602;

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public boolean isToCircle() {
        return toCircle;
    }

    @Override
    public int getRequestCode() {
        return toCircle ? REQUEST_CODE_CIRCLE : REQUEST_CODE_FRIENDS;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
