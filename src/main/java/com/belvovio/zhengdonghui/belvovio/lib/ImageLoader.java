/*
 * Loads images into ImageViews, optionally serving a Drawable cached under its URL. Otherwise it
 * shows a placeholder and starts one new thread per request: its ImageDownloadTask fills the
 * cache, and its ImageSetHandler sets the final image.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.belvovio.zhengdonghui.belvovio.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public void loadImage(ImageView imageView, String url, boolean cacheFirst) {
        // With cacheFirst false the cache is skipped for reading, but the download still writes
        // its result into it.
        if (cacheFirst && cache.containsKey(url)) {
            imageView.setImageDrawable(cache.get(url));
            return;
        }
        imageView.setImageResource(R.mipmap.icon_empty);
        Log.d(getClass().getSimpleName(), "Image url:" + url);
        Handler handler = new ImageSetHandler(this, imageView);
        Runnable task = new ImageDownloadTask(this, url, imageView, handler);
        new Thread(task).start();
    }

    final InputStream openStream(String url) throws MalformedURLException, IOException {
        // The content object is cast to InputStream; any other type throws ClassCastException,
        // which the task catches.
        return (InputStream) new URL(url).getContent();
    }

}
