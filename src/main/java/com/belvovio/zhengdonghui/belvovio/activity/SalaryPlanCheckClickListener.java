/*
 * On a throttled click, either loads the salary overview with the stored token or switches the
 * activity to MODE_PAY_INFO and requests all salary data.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanCheckClickListener extends ThrottledClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanCheckClickListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        boolean expired = activity.tokenManager.isExpired(activity);
        if (!expired) {
            // The stored token is copied into activity.token first, so the overview request's
            // headers use the current stored value.
            activity.token = activity.tokenManager.load(activity);
            activity.requestSalaryOverview();
        } else {
            // mode is set before the request so that code reading it later sees MODE_PAY_INFO.
            activity.mode = SalaryPlanActivity.MODE_PAY_INFO;
            activity.requestAllSalary();
        }
    }
}
