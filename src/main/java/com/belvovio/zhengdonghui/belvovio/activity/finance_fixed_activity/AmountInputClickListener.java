/*
 * On a throttled click, reads the amount field, drops its leading zeros and passes the result to
 * checkInvestAmount.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AmountInputClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;

    AmountInputClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Log.i("tag", "hhh" + activity.amountEdit.getText().toString().trim());
        String amount = activity.amountEdit.getText().toString().trim();
        // strip leading zeros
        String numAfterZero = amount.replaceAll("^(0+)", "");
        // For example, "00150" becomes "150", "0" becomes "" and "0.5" becomes ".5", so
        // checkInvestAmount can receive an empty or dot-led string.
        activity.checkInvestAmount(numAfterZero);
    }
}
