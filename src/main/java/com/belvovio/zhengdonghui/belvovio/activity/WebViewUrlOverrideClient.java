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
        Log.i("tag", (new StringBuilder("url==")).append(s).toString());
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
            long l = Long.parseLong((new StringBuilder()).append(System.currentTimeMillis()).toString().substring(0, 10));
            long l1 = Long.parseLong(AppPrefs.getTimestamp(activity).getTimestamp());
            String s1 = AppPrefs.getSavedUser(activity).getId();
            TokenPreferences tokenpreferences = new TokenPreferences();
            // The token only enters the signed string; the loaded URL carries the signature instead
            String s2 = (new StringBuilder(String.valueOf(s.substring(s.indexOf(":") + 3, s.length())))).append("?source=2&timestamp=").append(l - l1).append("&token=").append(tokenpreferences.loadToken(activity).getToken()).append("&uid=").append(s1).append("&version=").append(AppInfo.getAppVersion(activity)).toString();
            String s3 = PasswordEncoder.encode(s2);
            String s4 = (new StringBuilder("?source=2&timestamp=")).append(l - l1).append("&uid=").append(s1).append("&version=").append(AppInfo.getAppVersion(activity)).append("&sign=").append(s3).toString();
            Log.i("tag", (new StringBuilder("url=")).append(s).append(s4).toString());
            webview.loadUrl((new StringBuilder(String.valueOf(s))).append(s4).toString());
        } else
        {
            webview.loadUrl(s);
        }
        return true;
    }
}
