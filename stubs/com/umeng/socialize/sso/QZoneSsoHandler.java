// Stand-in for the Umeng social SDK com.umeng.socialize.sso.QZoneSsoHandler (not served): the
// handler for sharing to QQ Zone, made with the app's QQ app id and key.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5604;

    public QZoneSsoHandler(Context context, String appId, String appKey) {
        super(context, appId, appKey);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
