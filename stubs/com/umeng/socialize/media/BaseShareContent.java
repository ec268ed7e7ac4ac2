// Stand-in for the Umeng social SDK share content base (com.umeng.socialize.media, not served):
// text, title, target page and image of a share to one platform; each subclass names its platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    @Override
    public String toUrl() {
        return targetUrl;
    }

    public abstract SHARE_MEDIA getTargetPlatform();

    @Override
    public String toString() {
        return getTargetPlatform() + "[title=" + title + ", text=" + shareContent + ", url=" + targetUrl
                + ", image=" + (shareImage == null ? null : shareImage.toUrl()) + "]";
    }
}
