/*
 * Confirm handler for the withdrawal popup. It closes the popup, then either goes back through the
 * bank-card request or submits the withdrawal with the saved token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 点击 */
class BalanceExtractConfirmClick extends ThrottledClickListener {  // 点击

    final BalanceExtractActivity activity;
    
    BalanceExtractConfirmClick(BalanceExtractActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
        if (activity.loginHelper.isTokenExpired(activity)) {
        	// requestMode is set before requestBankCard runs, so the mode is already MODE_WITHDRAW
        	// when that request starts.
        	activity.requestMode = BalanceExtractActivity.MODE_WITHDRAW;
        	activity.requestBankCard();
        } else {
        	// oauthToken must be filled before requestWithdraw, because ExtractCallback reads it
        	// when it builds its headers.
        	activity.oauthToken = activity.loginHelper.loadToken(activity);
        	activity.requestWithdraw();
        }
    }

}
