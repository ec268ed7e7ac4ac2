/*
 * Click handler that reads the investment amount field, strips leading zeros and passes the rest
 * to MonthRoseActivity.validateInvestAmount.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AmountClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    AmountClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Log.i("tag", "hhh" + activity.amountEdit.getText().toString().trim());
        // 去掉金额开头的0
        String amount = activity.amountEdit.getText().toString().trim().replaceAll("^(0+)", "");
        activity.validateInvestAmount(amount);
    }
}
