/*
 * Navigates from SalaryPlanActivity to MainActivity on a throttled click, and records
 * "SalaryPlanActivity" as the origin in the intent.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanMainNavClickListener extends ThrottledClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanMainNavClickListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // MainActivity can branch on this "from" value to know the salary plan screen started it.
        intent.putExtra("from", "SalaryPlanActivity");
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the screens
        // stacked above it, including this one, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
