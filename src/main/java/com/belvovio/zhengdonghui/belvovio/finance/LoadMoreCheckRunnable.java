/*
 * Runs a load-more step for CouponUnusedFragment, first renewing the token when it is close to
 * expiry.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

class LoadMoreCheckRunnable implements Runnable {
    final CouponUnusedFragment fragment;

    LoadMoreCheckRunnable(CouponUnusedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TokenPreferences tokenHelper;

        tokenHelper = fragment.authHelper;

        if (tokenHelper.isTokenExpiringSoon(fragment.getActivity())) {
            // Records which load was asked for (2 here, 1 in RefreshCheckRunnable) while the token
            // is fetched.
            fragment.pendingAction = 2;
            fragment.requestOauthToken();
        } else {
            fragment.loadNextPage();
        }
    }
}
