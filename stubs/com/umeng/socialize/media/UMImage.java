// Stand-in for the Umeng social SDK com.umeng.socialize.media.UMImage (not served): an image to
// share, given by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    private final String url;

    /**
     * The context is ignored and the address is only stored, so nothing is fetched, unlike the
     * SDK's UMImage, which loads and caches the picture.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UMImage[" + url + "]";
    }
}
