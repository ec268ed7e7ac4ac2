/*
 * Handles the subscribe button. It shows progress first, then branches on loginSession. A
 * logged-in user gets nextAction set to 5 and a token request; otherwise requestFengShare is
 * called directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 立即认购按钮监听器 */
class OrderMonthSubmitClickListener extends ThrottledClickListener {
    final OrderMonthActivity activity;

    OrderMonthSubmitClickListener(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.loadingHelper.showProgress(activity);
        if (activity.loginSession.isLoggedIn(activity)) {
            // nextAction is assigned before requestToken is called, so the value 5 is already in
            // place whenever the token reply is handled.
            activity.nextAction = 5;
            activity.requestToken();
        } else {
            activity.requestFengShare();
        }
    }
}
