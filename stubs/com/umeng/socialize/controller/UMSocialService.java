// Stand-in for the Umeng social SDK share service com.umeng.socialize.controller.UMSocialService
// (not served): no platform app or server is reached. It keeps the share text and media it is
// given (a platform's own share content is kept for that platform), records each time the share
// panel is opened, and answers a share as the service does: onStart, then on the main thread
// onComplete with 200 and what was shared when the platform's handler was added
// (addToSocialSDK), or -101 (not authorised) when it was not. Shares made are kept.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    public static final int STATUS_OK = 200;
    public static final int STATUS_NOT_AUTHORISED = -101;

    private final String descriptor;
    private String shareContent;
    private UMediaObject shareMedia;
    private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new HashMap<>();
    private final List<SocializeEntity> postedShares = new ArrayList<>();
    private int openShareCount;
    private boolean lastOpenForceLogin;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public synchronized void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public synchronized String getShareContent() {
        return shareContent;
    }

    /** A platform's share content is kept for that platform; any other media for all of them. */
    public synchronized void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            platformContents.put(content.getTargetPlatform(), content);
        } else {
            shareMedia = media;
        }
    }

    public synchronized UMediaObject getShareMedia() {
        return shareMedia;
    }

    public synchronized BaseShareContent getShareContent(SHARE_MEDIA platform) {
        return platformContents.get(platform);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Opens the share panel (here: recorded) for the content set so far. */
    public synchronized void openShare(Activity activity, boolean forceLogin) {
        openShareCount++;
        lastOpenForceLogin = forceLogin;
    }

    public synchronized int getOpenShareCount() {
        return openShareCount;
    }

    public synchronized boolean isLastOpenForceLogin() {
        return lastOpenForceLogin;
    }

    /** Shares the content set for this platform (or the general text and media) to it. */
    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        final int status;
        final SocializeEntity entity;
        synchronized (this) {
            status = isAuthorised(platform) ? STATUS_OK : STATUS_NOT_AUTHORISED;
            BaseShareContent content = platformContents.get(platform);
            if (content != null) {
                entity = new SocializeEntity(descriptor, platform, content.getShareContent(), content);
            } else {
                entity = new SocializeEntity(descriptor, platform, shareContent, shareMedia);
            }
            if (status == STATUS_OK) {
                postedShares.add(entity);
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, status, entity);
                }
            });
        }
    }

    /** Answers what is known of the platform: its name and the app id its handler was made with. */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        final UMSsoHandler handler = getConfig().getSsoHandler(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    listener.onComplete(STATUS_NOT_AUTHORISED, null);
                } else {
                    // Only the platform name and the handler's app id are given, whereas the SDK
                    // answers with the user's profile as the platform reports it.
                    Map<String, Object> info = new HashMap<>();
                    info.put("platform", platform.name());
                    info.put("appid", handler.getAppId());
                    listener.onComplete(STATUS_OK, info);
                }
            }
        });
    }

    public synchronized List<SocializeEntity> getPostedShares() {
        return new ArrayList<>(postedShares);
    }

    private boolean isAuthorised(SHARE_MEDIA platform) {
        // The app adds no handler for Sina Weibo (its share is text and an image), so none is needed.
        return platform == SHARE_MEDIA.SINA || getConfig().getSsoHandler(platform) != null;
    }
}
