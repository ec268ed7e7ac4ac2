package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

class WebViewUrlOverrideClient extends WebViewClient
{
    final WebViewActivity activity;

    WebViewUrlOverrideClient(WebViewActivity webviewactivity)
    {
        activity = webviewactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        Intent intent;
        Log.i("tag", "url==" + s);
        if (s.indexOf("xjlc://") != -1)
        {
            if (s.contains("go_to_login"))
            {
                intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else
            if (s.contains("go_to_coupon"))
            {
                intent = new Intent();
                intent.putExtra("username", AppPrefs.getSavedUser(activity).getUsername());
                intent.putExtra("login_pwd", AppPrefs.getLoginPassword(activity));
                intent.putExtra("from", "register");
                intent.setClass(activity, CouponActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else
            if (s.contains("go_to_finance"))
            {
                intent = new Intent();
                intent.putExtra("from", "hotPacket");
                intent.putExtra("financeMoney", "");
                intent.setClass(activity, MyInvitationCodeActivity.class);
                activity.startActivity(intent);
            } else
            if (s.contains("go_to_index"))
            {
                activity.finish();
            }
            if (s.contains("go_to_register"))
            {
                intent = new Intent();
                intent.setClass(activity, RegisterFirstActivity.class);
                activity.startActivity(intent);
            } else
            if (s.contains("go_to_identify"))
            {
                User user = AppPrefs.getSavedUser(activity);
                intent = new Intent();
                intent.putExtra("username", user.getUsername());
                intent.putExtra("password", user.getLogin_pwd());
                intent.putExtra("cellphone", user.getCellphone());
                intent.putExtra("from", "webView");
                intent.setClass(activity, IdentificationActivity.class);
                activity.startActivity(intent);
            }
        } else
        if (activity.activeFlag.equals("1"))
        {
            long l = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            long l1 = Long.parseLong(AppPrefs.getTimestamp(activity).getTimestamp());
            String s1 = AppPrefs.getSavedUser(activity).getId();
            TokenPreferences tokenpreferences = new TokenPreferences();
            // The token only enters the signed string; the loaded URL carries the signature instead
            String s2 = s.substring(s.indexOf(":") + 3, s.length()) + "?source=2&timestamp=" + (l - l1) + "&token=" + tokenpreferences.loadToken(activity).getToken() + "&uid=" + s1 + "&version=" + AppInfo.getAppVersion(activity);
            String s3 = PasswordEncoder.encode(s2);
            String s4 = "?source=2&timestamp=" + (l - l1) + "&uid=" + s1 + "&version=" + AppInfo.getAppVersion(activity) + "&sign=" + s3;
            Log.i("tag", "url=" + s + s4);
            webview.loadUrl(s + s4);
        } else
        {
            webview.loadUrl(s);
        }
        return true;
    }
}
