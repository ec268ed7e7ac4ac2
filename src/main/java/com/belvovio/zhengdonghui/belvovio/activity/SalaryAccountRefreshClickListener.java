/*
 * Reloads the salary totals on click by calling the activity's loadAllSalary again.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryAccountRefreshClickListener extends ThrottledClickListener {

    final SalaryAccountActivity activity;

    SalaryAccountRefreshClickListener(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Each click that gets through the throttle starts a new request.
        activity.loadAllSalary();
    }
}
