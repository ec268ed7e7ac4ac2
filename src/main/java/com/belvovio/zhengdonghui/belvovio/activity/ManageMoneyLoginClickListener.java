/*
 * On a throttled click, starts the money-center sign-in along one of two paths: renew an expired
 * token, or reuse the stored token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ManageMoneyLoginClickListener extends ThrottledClickListener {

    final ManageMoneyCenterActivity activity;

    ManageMoneyLoginClickListener(ManageMoneyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Refresh the token first when it has expired, otherwise reuse the stored one
        if (activity.oauthManager.isTokenExpired(activity)) {
            // action is set to 2 before loadMoneyInfo runs, so that value is in place while that
            // path executes.
            activity.action = 2;
            activity.loadMoneyInfo();
        } else {
            activity.oauthToken = activity.oauthManager.loadToken(activity);
            activity.requestUserOauth();
        }
    }
}
