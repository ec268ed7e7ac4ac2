/*
 * Builds one banner ImageView from the view_banner layout and starts loading the given image URL
 * into it through the shared Universal Image Loader instance.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerViews {

  public static ImageView createBanner(Context context, String imgUrl) {
    ImageView imageView =
      (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
    ImageLoader.getInstance().displayImage(imgUrl, imageView);
    return imageView;
  }
}
