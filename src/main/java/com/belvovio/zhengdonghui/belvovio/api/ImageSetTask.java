package com.belvovio.zhengdonghui.belvovio.api;

import android.graphics.drawable.Drawable;

// Hands the loaded drawable to the fetch task's listener
class ImageSetTask implements Runnable
{
    final ImageFetchTask host;
    final Drawable drawable;

    ImageSetTask(final ImageFetchTask host, final Drawable result) {
        this.host = host;
        this.drawable = result;
    }

    @Override
    public void run() {
        // This runs on whatever thread executes the task, so the code that posts it chooses the
        // thread.
        host.listener.onLoadComplete(drawable);
    }
}
