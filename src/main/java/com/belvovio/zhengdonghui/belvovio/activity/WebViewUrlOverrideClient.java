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

    WebViewUrlOverrideClient(WebViewActivity activity)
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
            // This if is not joined to the chain above: a URL holding both go_to_index and
            // go_to_register finishes the activity and still starts RegisterFirstActivity.
            if (url.contains("go_to_register"))
            {
                intent = new Intent();
                intent.setClass(activity, RegisterFirstActivity.class);
                activity.startActivity(intent);
            } else
            if (url.contains("go_to_identify"))
            {
                // The identify route passes the saved user's username, login_pwd and cellphone as
                // extras, along with from = "webView".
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
            // Keeping the first ten digits of the thirteen-digit millisecond clock gives whole
            // seconds, the same as dividing by 1000.
            long now = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            // The value sent as timestamp is now minus this stored value, e.g. now 1000 and stored
            // 990 give timestamp=10; both the signed string and the query use it.
            long serverTime = Long.parseLong(AppPrefs.getTimestamp(activity).getTimestamp());
            String uid = AppPrefs.getSavedUser(activity).getId();
            TokenPreferences tokenPrefs = new TokenPreferences();
            // The token only enters the signed string; the loaded URL carries the signature instead
            String signSource = url.substring(url.indexOf(":") + 3, url.length()) + "?source=2&timestamp=" + (now - serverTime) + "&token=" + tokenPrefs.loadToken(activity).getToken() + "&uid=" + uid + "&version=" + AppInfo.getAppVersion(activity);
            String sign = PasswordEncoder.encode(signSource);
            // The query lists source, timestamp, uid and version in the same order and with the
            // same values as the signed string, leaves out the token and appends sign.
            String query = "?source=2&timestamp=" + (now - serverTime) + "&uid=" + uid + "&version=" + AppInfo.getAppVersion(activity) + "&sign=" + sign;
            Log.i("tag", "url=" + url + query);
            webview.loadUrl(url + query);
        } else
        {
            webview.loadUrl(url);
        }
        // true is returned on every path, so the WebView never loads a URL on its own; other URLs
        // are loaded only through the explicit loadUrl calls.
        return true;
    }
}
