/*
 * Validates a payment submit tap on AccountPayActivity, then starts either token verification or
 * the pay certification request. The checks run in order, and the first one that fails stops the
 * rest.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountPaySubmitClick extends ThrottledClickListener {
    final AccountPayActivity activity;

    AccountPaySubmitClick(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        // An amount made only of whitespace counts as empty. Only emptiness is checked here, not
        // the amount's format or value.
        if (activity.amountEdit.getText().toString().trim().equals("")) {
            DialogHelper.showDialogMessage(activity, "请先输入充值金额!");
        } else if (activity.bankCard == null) {
            DialogHelper.showDialogMessage(activity, "请先绑定银行卡!");
        } else if (activity.tokenManager.isTokenExpired(activity)) {
            activity.authMode = 2;
            activity.requestVerification();
        } else {
            activity.oauthToken = activity.tokenManager.getToken(activity);
            activity.requestPayCertification();
        }
    }
}
