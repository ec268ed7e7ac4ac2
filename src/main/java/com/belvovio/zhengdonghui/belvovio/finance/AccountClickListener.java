/*
 * Loads invitation-share info when a throttled tap comes from a logged-in user, and sends a
 * logged-out user to LoginActivity with request code 6. For a logged-in user, the saved profile
 * and login password are copied into the fragment first. Share info is then loaded right away with
 * the saved OAuth token, or a token refresh runs first if that token has expired.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

//登录后加载邀请分享信息
class AccountClickListener extends ThrottledClickListener {
    final  HomeFragment fragment;
    AccountClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // loggedIn is trusted as already set on the fragment; this listener does not re-read it
        // from preferences, unlike PosterItemClickListener.
        if (fragment.loggedIn) {
            // The loading view is shown before the expiry check, so it covers both the refresh
            // path and the direct loadShareInfo path.
            fragment.dialogHelper.showFullScreenLoading(fragment.getActivity());
            fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
            fragment.username = fragment.user.getUsername();
            // token holds the login password, which OauthCallback2 later sends as the login_pwd
            // header when refreshing.
            fragment.token = AppPrefs.getLoginPassword(fragment.getActivity());

            if (fragment.tokenStore.isTokenExpired(fragment.getActivity())) {
                // pendingAction 2 records share loading as the interrupted action;
                // LotteryClickListener uses 1 for its own case.
                fragment.pendingAction = 2;
                fragment.refreshOauth();
            } else {
                fragment.oauthToken = fragment.tokenStore.getSavedOauth(fragment.getActivity());
                fragment.loadShareInfo();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", "MainActivity");
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 6);
        }
    }
}
