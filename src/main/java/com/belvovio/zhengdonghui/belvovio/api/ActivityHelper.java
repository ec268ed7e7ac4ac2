/*
 * Loads remote images for views. loadImage serves a drawable from a url-keyed soft cache or starts
 * a background fetch, and saveDrawable stores fetched bitmaps as PNG files. Every fetch started
 * here shares this helper's cache and handler.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads remote images into views: a cached drawable is set at once, otherwise an ImageFetchTask
 * downloads it on its own thread, caches it, posts it back through handler and saves it with
 * ImageSaver. The handler belongs to the thread that creates the helper (the main thread).
 */
public class ActivityHelper {

    /**
     * Keyed by the full url. Soft references may be cleared under memory pressure, and a cleared
     * entry counts as a miss.
     */
    final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    final Handler handler = new Handler();

    public void loadImage(String url, ImageView imageView) {
        SoftReference<Drawable> ref = imageCache.get(url);
        if (ref != null && ref.get() != null) {
            imageView.setImageDrawable(ref.get());
            return;
        }
        // Each miss starts a new thread, even when a fetch for the same url is already running.
        new Thread(new ImageFetchTask(this, url, new DrawableImageListener(this, imageView))).start();
    }

    /**
     * Saves a bitmap drawable under the last path segment of its url; other drawables and failed
     * writes are skipped.
     */
    void saveDrawable(Drawable drawable, String url) {
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A url whose path ends in /img/banner.png saves as banner.png; with no path segment
        // nothing is saved.
        String name = Uri.parse(url).getLastPathSegment();
        if (bitmap == null || name == null) {
            return;
        }
        try {
            ImageSaver.saveBitmapAsPng(bitmap, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ImageLoadListener {
        void onLoadComplete(Drawable image);
    }
}
