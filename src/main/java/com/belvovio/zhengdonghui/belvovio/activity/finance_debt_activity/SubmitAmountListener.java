/*
 * On a throttled click, reads FinanceDebtActivity's amount field, trims spaces and strips leading
 * zeros, then passes the text to that activity's checkInvestAmount.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Validates the typed investment amount when the invest button is pressed.
 */
class SubmitAmountListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    SubmitAmountListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Leading zeros are removed, as in onConfirmed, so "00500" becomes "500".
        String amount = activity.amountEdit.getText().toString().trim().replaceAll("^(0+)", "");
        // An all-zero entry such as "000" arrives here as the empty string, and "  0300 " arrives
        // as "300".
        activity.checkInvestAmount(amount);
    }
}
