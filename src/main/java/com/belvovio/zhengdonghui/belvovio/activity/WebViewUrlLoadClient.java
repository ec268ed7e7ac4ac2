package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

class WebViewUrlLoadClient extends WebViewClient
{
    final WebViewActivity activity;

    WebViewUrlLoadClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        Intent intent;
        Log.i("tag", "url==" + url);
        boolean flag;
        // indexOf finds the marker anywhere in the URL, not only at the start. Such URLs return
        // true, so the WebView does not load them itself.
        if (url.indexOf("xjlc://") != -1)
        {
            if (url.contains("go_to_login"))
            {
                intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else
            if (url.contains("go_to_coupon"))
            {
                intent = new Intent();
                intent.putExtra("username", AppPrefs.getSavedUser(activity).getUsername());
                intent.putExtra("login_pwd", AppPrefs.getLoginPassword(activity));
                intent.putExtra("from", "register");
                intent.setClass(activity, CouponActivity.class);
                activity.startActivity(intent);
                // The coupon route passes the stored username and login password and finishes the
                // web screen. Login and finance leave it open, and go_to_index only finishes it.
                activity.finish();
            } else
            if (url.contains("go_to_finance"))
            {
                intent = new Intent();
                intent.putExtra("from", "hotPacket");
                intent.putExtra("financeMoney", "");
                intent.setClass(activity, MyInvitationCodeActivity.class);
                activity.startActivity(intent);
            } else
            if (url.contains("go_to_index"))
            {
                activity.finish();
            }
            flag = true;
        } else
        {
            // Other URLs are loaded here and false is returned, which also leaves the load to the
            // WebView itself.
            webview.loadUrl(url);
            flag = false;
        }
        return flag;
    }
}
