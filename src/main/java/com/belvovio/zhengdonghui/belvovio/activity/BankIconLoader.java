/*
 * Background thread that downloads the icon at bank.getUrl(), decodes it into a Bitmap and shows
 * it in the activity's bankIcon. The network and decode work stays off the main thread, and only
 * the view update is posted back to it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvovio.zhengdonghui.belvovio.bean.Bank;

import java.net.URL;
import java.net.URLConnection;

class BankIconLoader extends Thread {

    final BalanceExtractActivity.BankListHandler holder;
    final Bank bank;
    final BalanceExtractActivity activity;

    BankIconLoader(BalanceExtractActivity.BankListHandler holder, Bank bank, BalanceExtractActivity activity) {
        this.holder = holder;
        this.bank = bank;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception in this block, such as a malformed URL or a network failure, is caught and
        // ignored, so the icon stays as it was.
        try {
            URL iconURL = new URL(bank.getUrl());
            URLConnection connection = iconURL.openConnection();
            connection.connect();
            // decodeStream returns null when the bytes are not a decodable image. In that case
            // setImageBitmap receives null.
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
