/*
 * Image-load callback that places a finished Drawable into the ImageView it was built with once
 * ActivityHelper reports completion.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DrawableImageListener implements ActivityHelper.ImageLoadListener {
    final ActivityHelper loader;
    final ImageView imageView;

    DrawableImageListener(ActivityHelper loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onLoadComplete(Drawable image) {
        // A null drawable clears the view's image.
        imageView.setImageDrawable(image);
    }
}
