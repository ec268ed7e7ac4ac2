/*
 * Confirms an investment from the popup. The popup is closed first in both branches. With no valid
 * login, mode 1 marks the pending step before a token is requested; otherwise the stored token is
 * loaded and submitJoin runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 确认点击监听器 - 关闭弹窗后，需要登录则先请求登录（mode=1），
 * 否则获取 token 后确认结算。
 */
class ActiveDebtInvestLoginClickListener extends ThrottledClickListener {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestLoginClickListener(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
        if (activity.tokenStore.needsLogin(activity)) {
            activity.mode = 1;
            activity.requestAccessToken();
        } else {
            // The token is fetched from tokenStore into the activity, which the submit request
            // reads when it builds its parameters.
            activity.token = activity.tokenStore.fetchToken(activity);
            activity.submitJoin();
        }
    }
}
