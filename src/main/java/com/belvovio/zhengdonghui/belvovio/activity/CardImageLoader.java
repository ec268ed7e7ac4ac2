/*
 * Background thread that downloads the image at activity.bankCard.getImg_url(), decodes it and
 * posts the Bitmap to bankIcon on the UI thread. It reads bankCard only when run starts, so the
 * card must be set before start() is called.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;
import java.net.URLConnection;

class CardImageLoader extends Thread {

    final BalanceExtractActivity.BankCardHandler holder;
    final BalanceExtractActivity activity;

    CardImageLoader(BalanceExtractActivity.BankCardHandler holder,
                    BalanceExtractActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Exceptions are caught and ignored, including a null bankCard, a bad URL or an
        // unreachable host, and the icon is left unchanged.
        try {
            URL iconURL = new URL(activity.bankCard.getImg_url());
            URLConnection connection = iconURL.openConnection();
            connection.connect();
            final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
            // 视图只能在主线程中更新
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.bankIcon.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) { }
    }
}
