/*
 * Handles the submit tap on the account-back screen. Unless promptPaymentPassword returns true, it
 * reads the trimmed text of amountEdit as the payment password. When that text is non-empty, it
 * shows progress and then takes one of two paths: when login is needed it sets mode 2 and requests
 * a token, otherwise it loads the stored oauth token and requests confirmation directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountBackSubmitListener extends ThrottledClickListener {
    private final AccountBackActivity activity;

    AccountBackSubmitListener(AccountBackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        DebugLog.log("" + activity.username);
        if(!com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts.promptPaymentPassword(activity, activity.username)){
            String pwd = activity.amountEdit.getText().toString().trim();// 支付密码
            // Whitespace-only input counts as empty because of the trim above, so it gets the
            // prompt dialog instead of a request.
            if (!pwd.equals("")) {
                // 支付密码不为空
                activity.loadingHelper.showProgress(activity);
                if (activity.tokenManager.needsLogin(activity)) {
                    activity.mode = 2;
                    activity.requestToken();
                } else {
                    activity.oauthToken = activity.tokenManager.loadOauth(activity);
                    activity.requestConfirm();
                }
            } else {
                DialogHelper.showDialogMessage(activity, "请输入支付密码！");// 支付密码为空时，提示
            }
        }
    }
}
