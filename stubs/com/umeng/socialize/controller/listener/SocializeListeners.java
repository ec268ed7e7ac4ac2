// Stand-in for the Umeng social SDK listener holder
// com.umeng.socialize.controller.listener.SocializeListeners (not served): the callbacks
// UMSocialService answers when a share or a platform look-up starts and when it is done.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {

    /** Told when a share starts and how it ended (status 200 = shared, -101 = not authorised). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }

    /** Told when a platform look-up starts and what it found (status 200 with the data). */
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }
}
