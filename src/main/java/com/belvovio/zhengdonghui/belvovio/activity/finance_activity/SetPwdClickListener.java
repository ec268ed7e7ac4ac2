/*
 * On a throttled click, asks the transfer activity to show its set-password dialog, leaving both
 * the throttling and the dialog to ThrottledClickListener and FinanceTransferActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SetPwdClickListener extends ThrottledClickListener {
    final FinanceTransferActivity activity;

    SetPwdClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        this.activity.showSetPwdDialog();
    }
}
