/*
 * Submits a salary withdrawal. Without bank data it only asks the user to bind a bank card first.
 * Otherwise it shows progress and either re-checks binding, when the token has expired, or submits
 * at once with the cached token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryExtractSubmitClickListener extends ThrottledClickListener {

    final SalaryExtractActivity activity;

    SalaryExtractSubmitClickListener(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // bankData is expected to be filled by the bank-card request; while it is null, no
        // progress dialog or request is started.
        if (activity.bankData == null) {
            DialogHelper.showDialogMessage(activity, "请先绑定银行卡!");
        } else {
            activity.progressHelper.showProgress(activity);
            if (activity.tokenManager.isTokenExpired(activity)) {
                // MODE_WITHDRAW_SUBMIT distinguishes this path from the fee request, which sets
                // MODE_WITHDRAW_FEE before the same requestBindCheck.
                activity.mode = SalaryExtractActivity.MODE_WITHDRAW_SUBMIT;
                activity.requestBindCheck();
            } else {
                // activity.token must be refreshed from tokenManager before requestWithdrawSubmit
                // runs.
                activity.token = activity.tokenManager.getToken(activity);
                activity.requestWithdrawSubmit();
            }
        }
    }
}
