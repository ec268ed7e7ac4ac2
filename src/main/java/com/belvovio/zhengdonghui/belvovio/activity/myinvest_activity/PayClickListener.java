/*
 * Redeem-button handler throttled through ThrottledClickListener. Unless
 * SecurityPrompts.promptPaymentPassword handles the click, it reads the trimmed payment password
 * and rejects an empty one with a message. Otherwise it shows progress and either fetches a token
 * first or submits the redeem at once with the encoded password.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class PayClickListener extends ThrottledClickListener {
    final RedeemMoneyActivity activity;

    PayClickListener(RedeemMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        DebugLog.logTran("" + activity.username);

        // A true return from promptPaymentPassword ends the click with no request sent.
        if (!SecurityPrompts.promptPaymentPassword(activity, activity.username)) {
            //设置支付密码
            activity.payPwd = activity.payPwdInput.getText().toString().trim();
            if (!activity.payPwd.equals("")) {
                activity.loadingHelper.showProgress(activity);
                if (activity.loginChecker.isTokenExpired(activity)) {
                    // 先获取token，再提交赎回
                    activity.redeemType = 2;
                    activity.requestRedeemCheck();
                } else {
                    activity.submitRedeem(PasswordEncoder.encode(activity.payPwd));
                }
            } else {
                String message = "请输入支付密码！";
                DialogHelper.showMessage(activity, message);
            }
        }
    }
}
