/*
 * Downloads an image from url inside a Runnable, caches it in the ActivityHelper's soft-reference
 * map, posts an ImageSetTask to its handler and then saves it through saveDrawable.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.net.URL;

class ImageFetchTask implements Runnable {

    final ActivityHelper loader;
    final String url;
    final ActivityHelper.ImageLoadListener listener;

    ImageFetchTask(ActivityHelper loader, String url, ActivityHelper.ImageLoadListener listener) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            java.io.InputStream is = new URL(url).openStream();
            Drawable image = Drawable.createFromStream(is, "image.png");
            loader.imageCache.put(url, new SoftReference<>(image));
            loader.handler.post(new ImageSetTask(this, image));
            loader.saveDrawable(image, url);
        } catch (Exception e) {
            // Any failure, whether from the network or from decoding, is rethrown unchecked and
            // ends run before any later step.
            throw new RuntimeException(e);
        }
    }

}
