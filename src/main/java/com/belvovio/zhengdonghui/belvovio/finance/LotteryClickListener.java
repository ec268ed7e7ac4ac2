/*
 * A throttled tap sends a logged-out user to login with request code 1. For a logged-in user it
 * reloads the profile and password, then either starts an OAuth refresh with pendingAction 1 when
 * the token has expired, or opens a web view on the lottery page with the token appended.
 * lotteryUrl supplies the base address, which the platform.lottery system property can override.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

//积分抽奖
class LotteryClickListener extends ThrottledClickListener {
    final  HomeFragment fragment;
    LotteryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /** Lottery page address before the token; the setting platform.lottery points it elsewhere. */
    static String lotteryUrl() {
        return System.getProperty("platform.lottery",
                "http://192.168.9.95/Wechat2/Integraldraw/index?key=YOUR_API_KEY&token=");
    }

    @Override
    protected void onThrottledClick(View v) {
        if (!fragment.loggedIn) {
            Intent intent = new Intent();
            intent.putExtra("from", "MainActivity");
            intent.setClass(fragment.getActivity(),
                    LoginActivity.class);
            fragment.startActivityForResult(intent, 1);
        } else {
            fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
            fragment.username = fragment.user.getUsername();
            fragment.token = AppPrefs.getLoginPassword(fragment.getActivity());

            if(fragment.tokenStore.isTokenExpired(fragment.getActivity())){
                // pendingAction 1 marks the lottery page as the action to resume after
                // refreshOauth; nothing on this path opens the page itself.
                fragment.pendingAction = 1;
                fragment.refreshOauth();
            }else{
                fragment.oauthToken = fragment.tokenStore.getSavedOauth(fragment.getActivity());
                Intent intent = new Intent();
                intent.putExtra("title", "积分抽奖");
                // Example: with token abc, the url is the base string followed directly by abc.
                intent.putExtra("url", lotteryUrl() + fragment.oauthToken.getToken());
                intent.setClass(fragment.getActivity(), WebViewActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
