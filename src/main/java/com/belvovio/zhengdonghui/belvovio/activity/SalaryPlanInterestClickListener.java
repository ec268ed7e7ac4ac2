/*
 * On a throttled click, opens InterestRecordActivity for the username held by SalaryPlanActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanInterestClickListener extends ThrottledClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanInterestClickListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // InterestRecordActivity must read the username under this same "username" key.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, InterestRecordActivity.class);
        activity.startActivity(intent);
    }
}
