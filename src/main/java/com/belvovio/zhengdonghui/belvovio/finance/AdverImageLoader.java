package com.belvovio.zhengdonghui.belvovio.finance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.new_object.ImageAdverBean;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Image loader thread for one adver item. Opens the image URL, decodes it to a Bitmap
 * and sends the Bitmap via Message to {@code imageSaveHandler} on HomeFragment2.
 * Exceptions are swallowed silently.
 */
class AdverImageLoader extends Thread {

    final ImageAdverBean.AdverBean theadverBean;
    final HomeFragment2 fragment;
        AdverImageLoader(HomeFragment2 fragment, ImageAdverBean.AdverBean bean){
            this.fragment = fragment;
            this.theadverBean = bean;
        }
        @Override
        public void run() {
            try {
                // Runs on its own thread so the network fetch stays off the main thread. The
                // bitmap reaches the UI only through imageSaveHandler.
                URL url = new URL(theadverBean.getImage_file());
                URLConnection conn = url.openConnection();
                conn.connect();
                InputStream in = conn.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is still
                // sent.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Only obj is set, so the obtained message arrives with what 0.
                android.os.Message message=Message.obtain();
                message.obj=bitmap;
                fragment.imageSaveHandler.sendMessage(message);
            } catch (Exception e) {
            }
        }


}
