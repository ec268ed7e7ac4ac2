/*
 * Sends a throttled click on the filter control to IncomeRecordActivity.showFilterPopup, passing
 * the clicked view along unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class IncomeRecordFilterClick extends ThrottledClickListener {
    final IncomeRecordActivity activity;

    IncomeRecordFilterClick(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        activity.showFilterPopup(view);
    }
}
