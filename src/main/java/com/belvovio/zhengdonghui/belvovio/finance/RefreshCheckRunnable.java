/*
 * Runs a list reload for CouponUnusedFragment, first renewing the token when it is close to
 * expiry.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

class RefreshCheckRunnable implements Runnable {
    final CouponUnusedFragment fragment;

    RefreshCheckRunnable(CouponUnusedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TokenPreferences tokenHelper;

        tokenHelper = fragment.authHelper;

        if (tokenHelper.isTokenExpiringSoon(fragment.getActivity())) {
            // Records which load was asked for (1 here, 2 in LoadMoreCheckRunnable) while the
            // token is fetched.
            fragment.pendingAction = 1;
            fragment.requestOauthToken();
        } else {
            fragment.reloadCoupons();
        }
    }
}
