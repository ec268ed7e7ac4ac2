/*
 * Downloads the bank card's image on a background thread, decodes it into a bitmap and passes it
 * to the activity's UI thread to show in the bank icon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;
import java.net.URLConnection;

class AccountPayImageLoader extends Thread
{
    final AccountPayActivity.PayInfoHandler imageListener;
    final AccountPayActivity activity;

    AccountPayImageLoader(AccountPayActivity.PayInfoHandler payinfohandler, AccountPayActivity accountpayactivity)
    {
        imageListener = payinfohandler;
        activity = accountpayactivity;
    }

    @Override
    public void run()
    {
        try
        {
            // Any failure to build the URL, connect or read is swallowed by the empty catch,
            // leaving the icon unchanged.
            URLConnection urlconnection = (new URL(activity.bankCard.getImg_url())).openConnection();
            urlconnection.connect();
            // decodeStream returns null for undecodable data, so the icon would then be cleared.
            final Bitmap bitmap = BitmapFactory.decodeStream(urlconnection.getInputStream());
            // Views may only be changed on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.bankIcon.setImageBitmap(bitmap);
                }
            });
        }
        catch (Exception exception) { }
    }
}
