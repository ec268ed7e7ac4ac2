/*
 * Submit handler of the add-card screen. It shows a full-screen loading view, then takes one of
 * two paths: when bankCardStore reports that a login is needed, it sets step 1 and calls
 * requestCardBinding; otherwise it loads the stored oauth token and calls requestPayAuth.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AddBankCardSubmitListener extends ThrottledClickListener {
    private final AddBankCardActivity activity;

    AddBankCardSubmitListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.dialogHelper.showFullScreenLoading(activity);
        if (activity.bankCardStore.needsLogin(activity)) {
            activity.step = 1;
            activity.requestCardBinding();
        } else {
            activity.oauthToken = activity.bankCardStore.loadOauth(activity);
            activity.requestPayAuth();
        }
    }
}
