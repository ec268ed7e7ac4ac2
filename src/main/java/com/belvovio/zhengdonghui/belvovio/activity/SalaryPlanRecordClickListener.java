/*
 * On a throttled click, opens SalaryRecordActivity for the username held by SalaryPlanActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanRecordClickListener extends ThrottledClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanRecordClickListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // SalaryRecordActivity must read the username under this same "username" key.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, SalaryRecordActivity.class);
        activity.startActivity(intent);
    }
}
