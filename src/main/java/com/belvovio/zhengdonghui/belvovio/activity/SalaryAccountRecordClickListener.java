/*
 * Opens SalaryRecordActivity from the salary account screen, passing the activity's username as
 * the username extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryAccountRecordClickListener extends ThrottledClickListener {

    final SalaryAccountActivity activity;

    SalaryAccountRecordClickListener(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // SalaryExtractRecordClickListener opens the same screen with the same key.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, SalaryRecordActivity.class);
        activity.startActivity(intent);
    }
}
