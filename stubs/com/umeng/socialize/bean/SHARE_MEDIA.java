// Stand-in for the Umeng social SDK platform list com.umeng.socialize.bean.SHARE_MEDIA (not
// served): the platforms the app configures and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng lists many more.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
