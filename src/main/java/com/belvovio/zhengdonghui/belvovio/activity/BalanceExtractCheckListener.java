/*
 * Withdraw button of the balance screen. Without a bound bank card it shows a prompt. Otherwise,
 * when login is needed it sets MODE_CHECK and calls requestBankCard, and when it is not it loads
 * the stored oauth token and calls requestExtract.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class BalanceExtractCheckListener extends ThrottledClickListener {
    private final BalanceExtractActivity activity;

    BalanceExtractCheckListener(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A null bankCard is the only check made before any request; the amount and password
        // fields are not validated here.
        if (activity.bankCard == null) {
            // bankCard没有数据
            DialogHelper.showDialogMessage(activity, "请先绑定银行卡!");
        } else {
            if (activity.loginHelper.needsLogin(activity)) {
                activity.requestMode = BalanceExtractActivity.MODE_CHECK;
                activity.requestBankCard();

            } else {
                activity.oauthToken = activity.loginHelper.loadOauth(activity);
                activity.requestExtract();
            }
        }
    }
}
