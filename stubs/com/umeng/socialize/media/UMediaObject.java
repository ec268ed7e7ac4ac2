// Stand-in for the Umeng social SDK com.umeng.socialize.media.UMediaObject (not served): anything
// that can be handed to UMSocialService.setShareMedia (an image, or a platform's share content).
package com.umeng.socialize.media;

public interface UMediaObject {
    /** Address of the image or page this object points at (may be null). */
    String toUrl();
}
