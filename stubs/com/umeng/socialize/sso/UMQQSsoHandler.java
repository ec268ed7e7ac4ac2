// Stand-in for the Umeng social SDK com.umeng.socialize.sso.UMQQSsoHandler (not served): the
// handler for sharing to QQ friends, made with the app's QQ app id and key.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5603;

    public UMQQSsoHandler(Context context, String appId, String appKey) {
        super(context, appId, appKey);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
