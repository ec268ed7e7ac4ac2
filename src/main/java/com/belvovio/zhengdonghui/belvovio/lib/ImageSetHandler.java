/*
 * Receives an image download's result on the looper of the thread that created it and sets msg.obj
 * as the view's Drawable, whatever the message code.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageSetHandler extends Handler {
    final ImageLoader owner;
    final ImageView imageView;
    ImageSetHandler(ImageLoader owner, ImageView imageView) {
        super();
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        imageView.setImageDrawable((Drawable) msg.obj);
    }
}
