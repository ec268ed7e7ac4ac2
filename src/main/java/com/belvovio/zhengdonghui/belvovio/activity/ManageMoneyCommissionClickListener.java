/*
 * Opens CommissionRecordActivity on a throttled click, passing the money center's username and
 * login password as the username and login_pwd extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ManageMoneyCommissionClickListener extends ThrottledClickListener {

    final ManageMoneyCenterActivity activity;

    ManageMoneyCommissionClickListener(ManageMoneyCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onThrottledClick(View v) {
        // A new Intent is built on each click, so the extras carry the activity's field values at
        // click time.
        Intent it = new Intent();
        it.putExtra("username", activity.username);
        it.putExtra("login_pwd", activity.loginPassword);
        it.setClass(activity, CommissionRecordActivity.class);
        activity.startActivity(it);
    }
}
