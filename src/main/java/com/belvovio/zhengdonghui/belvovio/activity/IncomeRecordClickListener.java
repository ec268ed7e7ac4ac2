/*
 * On a throttled click, opens IncomeRecordActivity from RecordQueryActivity and passes the
 * username and the login password as extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

class IncomeRecordClickListener extends ThrottledClickListener {
    final RecordQueryActivity activity;

    IncomeRecordClickListener(RecordQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent incomeIntent = new Intent();
        incomeIntent.putExtra("username", activity.username);
        // Unlike the username, the password is not taken from an activity field; it is read from
        // AppPrefs at the moment of the click.
        incomeIntent.putExtra("login_pwd", AppPrefs.getLoginPassword(activity));
        incomeIntent.setClass(activity, IncomeRecordActivity.class);
        activity.startActivity(incomeIntent);
    }
}
