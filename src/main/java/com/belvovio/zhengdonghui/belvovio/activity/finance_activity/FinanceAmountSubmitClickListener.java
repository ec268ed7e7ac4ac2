/*
 * Reads the amount field and passes it to the activity's investment-amount check, trimmed and with
 * leading zeros removed.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceAmountSubmitClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceAmountSubmitClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Log.i("tag", "hhh" + activity.amountInput.getText().toString().trim());
        // The regex drops only leading zeros, so "00500" becomes "500" and "000" becomes an empty
        // string, which validateInvestAmount then receives.
        String s = activity.amountInput.getText().toString().trim().replaceAll("^(0+)", "");
        activity.validateInvestAmount(s);
    }
}
