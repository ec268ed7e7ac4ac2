/*
 * Throttled click handler that opens ChangeLoginPasswordActivity with the settings activity's user
 * object as the "user" extra; this object form of putExtra compiles only because User is
 * Serializable or Parcelable.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ChangeLoginPasswordActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangePasswordClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    ChangePasswordClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user", activity.user);
        intent.setClass(activity, ChangeLoginPasswordActivity.class);
        activity.startActivity(intent);
    }
}
