// Stand-in for the Umeng social SDK com.umeng.socialize.bean.SocializeConfig (not served): the
// platform handlers added with addToSocialSDK(), found again by the request code of the sign-in
// screen they start (onActivityResult) or by platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig instance = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> byRequestCode = new LinkedHashMap<>();
    private final Map<SHARE_MEDIA, UMSsoHandler> byPlatform = new LinkedHashMap<>();

    public static SocializeConfig getSocializeConfig() {
        return instance;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        byRequestCode.put(handler.getRequestCode(), handler);
        byPlatform.put(handler.getTargetPlatform(), handler);
    }

    /** The handler whose sign-in screen answers with this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return byRequestCode.get(requestCode);
    }

    /** The handler added for this platform, or null. */
    public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
        return byPlatform.get(platform);
    }
}
