/*
 * Downloads one image off the calling thread and hands it back through a Handler: run opens the
 * URL via ImageLoader.openStream and decodes it into a Drawable. A successful decode also queues a
 * cache write. Finally it sends message 1 carrying the Drawable, or the error icon if any
 * exception was thrown.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.belvovio.zhengdonghui.belvovio.R;

import java.io.InputStream;

class ImageDownloadTask implements Runnable {
    final ImageLoader owner;
    final String url;
    final ImageView imageView;
    final Handler handler;

    ImageDownloadTask(ImageLoader owner, String url, ImageView imageView, Handler handler) {
        super();
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable;
        try {
            InputStream stream = owner.openStream(url);
            // createFromStream can return null when the bytes do not decode; then nothing is
            // cached and the null still goes out in the message, clearing the view's image.
            drawable = Drawable.createFromStream(stream, "src");
            if (drawable != null) {
                // The cache is only touched on the handler's thread, ahead of the result message.
                final Drawable loaded = drawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.cache.put(url, loaded);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Image download failed", e);
            // Any failure ends here, including a ClassCastException from openStream, so the view
            // always receives some Drawable on this path.
            drawable = imageView.getResources().getDrawable(R.mipmap.icon_error);
        }
        Message message = handler.obtainMessage(1, drawable);
        handler.sendMessage(message);
    }
}
