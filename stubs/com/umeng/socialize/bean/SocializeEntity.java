// Stand-in for the Umeng social SDK com.umeng.socialize.bean.SocializeEntity (not served): what a
// share was about, handed to SnsPostListener.onComplete: the service descriptor, the platform
// and the content that was shared.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

    private final String descriptor;
    private final SHARE_MEDIA platform;
    private final String shareContent;
    private final UMediaObject shareMedia;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, String shareContent, UMediaObject shareMedia) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.shareContent = shareContent;
        this.shareMedia = shareMedia;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
