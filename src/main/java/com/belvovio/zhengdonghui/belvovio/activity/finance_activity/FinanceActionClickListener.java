/*
 * Opens the pay-password setup dialog on the activity when the bound view is tapped, with repeated
 * taps filtered by ThrottledClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceActionClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceActionClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showSetPayPasswordDialog();
    }
}
