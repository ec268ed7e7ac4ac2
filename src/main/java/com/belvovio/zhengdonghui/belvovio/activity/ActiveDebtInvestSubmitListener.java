/*
 * Handles the invest submit button. verifyIdentity returns true for bad input, which ends the
 * click. Otherwise, without a valid login, mode 2 marks that pre-checkout is pending and a token
 * is requested; with one, the stored token is loaded and checkJoin runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 提交按钮点击监听器 - 校验输入后判断是否需要登录：
 * 需要则先请求登录（mode=2），否则直接提交预结算。
 */
class ActiveDebtInvestSubmitListener extends ThrottledClickListener {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestSubmitListener(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        boolean invalid = activity.verifyIdentity();
        if (!invalid) {
            if (activity.tokenStore.needsLogin(activity)) {
                activity.mode = 2;
                activity.requestAccessToken();
            } else {
                activity.token = activity.tokenStore.fetchToken(activity);
                activity.checkJoin();
            }
        }
    }
}
