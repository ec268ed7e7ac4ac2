/*
 * Confirms the withdrawal in the checkout popup. The popup closes and progress appears. If the
 * stored token has expired, the activity is marked MODE_WITHDRAW_FEE and the bind check runs;
 * otherwise the cached token is used to request the withdrawal fee straight away.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryExtractConfirmClickListener extends ThrottledClickListener {

    final SalaryExtractActivity activity;

    SalaryExtractConfirmClickListener(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.checkoutPopup.dismiss();
        activity.progressHelper.showProgress(activity);
        if (activity.tokenManager.isTokenExpired(activity)) {
            // SalaryExtractSubmitClickListener sets the same field to MODE_WITHDRAW_SUBMIT, so
            // mode records which of the two actions started the re-check.
            activity.mode = SalaryExtractActivity.MODE_WITHDRAW_FEE;
            activity.requestBindCheck();
        } else {
            // The token has to be copied into activity.token before requestWithdrawFee runs.
            activity.token = activity.tokenManager.getToken(activity);
            activity.requestWithdrawFee();
        }
    }
}
