/*
 * Starts payment from RechargeOrderActivity's pay button. Progress is shown first; a token refresh
 * runs ahead of the certification request only when authManager reports the token is expiring
 * soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SubmitRechargeClickListener extends ThrottledClickListener {
    final RechargeOrderActivity activity;

    SubmitRechargeClickListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        activity.loadingHelper.showProgress(activity);

        if (activity.authManager.isTokenExpiringSoon(activity)) {
            activity.requestAuthToken();
        } else {
            activity.requestPayCertification();
        }
    }


}
