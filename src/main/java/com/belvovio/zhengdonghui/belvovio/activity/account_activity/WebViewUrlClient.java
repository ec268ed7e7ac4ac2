package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvovio.zhengdonghui.belvovio.activity.CouponActivity;
import com.belvovio.zhengdonghui.belvovio.activity.IdentificationActivity;
import com.belvovio.zhengdonghui.belvovio.activity.MyInvitationCodeActivity;
import com.belvovio.zhengdonghui.belvovio.activity.RegisterFirstActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

class WebViewUrlClient extends WebViewClient {
    final NewWebViewActivity activity;

    WebViewUrlClient(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("tag", "url==" + url);
        // The scheme may appear anywhere in the URL and keywords are tested in order with
        // contains, so a URL holding both go_to_login and go_to_coupon opens only login; one
        // matching no keyword opens nothing yet is still consumed.
        if (url.indexOf("xjlc://") != -1) {
            if (url.contains("go_to_login")) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if (url.contains("go_to_coupon")) {
                Intent couponIntent = new Intent();
                couponIntent.putExtra("username", AppPrefs.getSavedUser(activity).getUsername());
                couponIntent.putExtra("login_pwd", AppPrefs.getLoginPassword(activity));
                couponIntent.putExtra("from", "register");
                couponIntent.setClass(activity, CouponActivity.class);
                activity.startActivity(couponIntent);
                // Finishing right after the launch takes the web screen off the back stack, as
                // go_to_index does without launching anything.
                activity.finish();
            } else if (url.contains("go_to_finance")) {
                Intent invitationIntent = new Intent();
                invitationIntent.putExtra("from", "hotPacket");
                // financeMoney is sent empty, not omitted.
                invitationIntent.putExtra("financeMoney", "");
                invitationIntent.setClass(activity, MyInvitationCodeActivity.class);
                activity.startActivity(invitationIntent);
            } else if (url.contains("go_to_index")) {
                activity.finish();
            } else if (url.contains("go_to_register")) {
                Intent registerIntent = new Intent();
                registerIntent.setClass(activity, RegisterFirstActivity.class);
                activity.startActivity(registerIntent);
            } else if (url.contains("go_to_identify")) {
                User user = AppPrefs.getSavedUser(activity);
                Intent identifyIntent = new Intent();
                identifyIntent.putExtra("username", user.getUsername());
                // This route takes the password from the saved User object, whereas the coupon
                // route reads AppPrefs.getLoginPassword.
                identifyIntent.putExtra("password", user.getLogin_pwd());
                identifyIntent.putExtra("cellphone", user.getCellphone());
                identifyIntent.putExtra("from", "webView");
                identifyIntent.setClass(activity, IdentificationActivity.class);
                activity.startActivity(identifyIntent);
            }
        } else {
            // activeFlag is the equals receiver, so it must be non-null once navigation starts.
            if (activity.activeFlag.equals("1")) {
                // Append a signed query (seconds offset to the server timestamp, token, uid, version)
                Long timestamp1 = Long.parseLong(("" + System.currentTimeMillis()).substring(0, 10));
                // timestamp1 is the first ten digits of the millisecond clock, i.e. whole seconds;
                // the stored timestamp must parse as a long, and 1000000100 against 1000000000
                // sends timestamp=100.
                Long timestamp2 = Long.parseLong(AppPrefs.getTimestamp(activity).getTimestamp());
                String uid = AppPrefs.getSavedUser(activity).getId();
                TokenPreferences preferences = new TokenPreferences();
                String parameter = url.substring(url.indexOf(":") + 3, url.length()) + (url.contains("?") ? "&" : "?") + "source=2&timestamp=" + (timestamp1 - timestamp2) + "&token=" + preferences.loadToken(activity).getToken() + "&uid=" + uid + "&version=" + AppInfo.getAppVersion(activity);
                String sign = PasswordEncoder.encode(parameter);
                // The visible query repeats the signed fields in the same order but leaves out the
                // token, which only feeds the sign.
                String mUrl = (url.contains("?") ? "&" : "?") + "source=2&timestamp=" + (timestamp1 - timestamp2) + "&uid=" + uid + "&version=" + AppInfo.getAppVersion(activity) + "&sign=" + sign;
                Log.i("tag", "url=" + url + mUrl);
                view.loadUrl(url + mUrl);
            } else {
                // Unsigned URLs load unchanged, and this is the only path that returns false.
                view.loadUrl(url);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}
