/*
 * Reads the amount typed into the transfer activity's moneyInput and hands it to checkInvestAmount
 * on a throttled click.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CheckInvestClickListener extends ThrottledClickListener {
    final FinanceTransferActivity activity;

    CheckInvestClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Log.i("tag", "hhh" + this.activity.moneyInput.getText().toString().trim());
        // Whitespace is trimmed and leading zeros stripped first, so " 0050 " becomes "50", and an
        // entry of only zeros becomes an empty string.
        this.activity.checkInvestAmount(this.activity.moneyInput.getText().toString().trim().replaceAll("^(0+)", ""));
    }
}
