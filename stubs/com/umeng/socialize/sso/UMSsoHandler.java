// Stand-in for the Umeng social SDK com.umeng.socialize.sso.UMSsoHandler (not served): a
// platform's sign-in/share handler, made with the app's id and key for that platform. No
// platform app or server is reached: addToSocialSDK() makes the platform available to
// UMSocialService, and the result of the sign-in screen (onActivityResult) is kept.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    private final String appId;
    private final String appKey;
    private int lastResultCode;
    private Intent lastResultData;
    private int resultCount;

    protected UMSsoHandler(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Takes the answer of the sign-in screen this handler started. */
    public synchronized void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        lastResultCode = resultCode;
        lastResultData = data;
        resultCount++;
    }

    public abstract int getRequestCode();

    public abstract SHARE_MEDIA getTargetPlatform();

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized int getResultCount() {
        return resultCount;
    }

    public synchronized int getLastResultCode() {
        return lastResultCode;
    }

    public synchronized Intent getLastResultData() {
        return lastResultData;
    }
}
