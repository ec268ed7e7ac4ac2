/*
 * Submits the real-name identification form. It reads the trimmed name and ID card number into the
 * activity and shows loading. If the token has expired it calls submitIdentity, otherwise
 * queryIdentity. Taps are throttled by the base class.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class IdentificationSubmitClickListener extends ThrottledClickListener {
    final IdentificationActivity activity;

    IdentificationSubmitClickListener(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        // The trimmed values are stored on activity fields so the request methods called below can
        // read them.
        activity.realName = activity.realNameInput.getText().toString().trim();
        activity.idCard = activity.idCardInput.getText().toString().trim();
        activity.loadingHelper.showLoading(activity);
        // With an expired token the flow goes through submitIdentity; with a valid one it goes to
        // queryIdentity.
        if (activity.oauthTokenStore.isTokenExpired(activity)) {
            activity.submitIdentity();
        } else {
            activity.queryIdentity();
        }
    }
}
