/*
 * Click listener that finishes the MyInvestMonthActivity it was given, whichever view was clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.view.View;

class MonthCloseListener implements View.OnClickListener {
    final MyInvestMonthActivity activity;

    MonthCloseListener(MyInvestMonthActivity monthActivity) {
        this.activity = monthActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
