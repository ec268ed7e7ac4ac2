/*
 * Opens ChangeLoginPasswordActivity from the account settings screen, passing the activity's user
 * object as the "user" extra; the throttled base class decides which clicks reach
 * onThrottledClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangeLoginPasswordListener extends ThrottledClickListener {
    final AccountSetActivity accountSetActivity;

    ChangeLoginPasswordListener(AccountSetActivity activity) {
        accountSetActivity = activity;
    }

    @Override
    protected void onThrottledClick(final View v) {
        Intent intent = new Intent();
        intent.putExtra("user", accountSetActivity.user);
        intent.setClass(accountSetActivity, ChangeLoginPasswordActivity.class);
        accountSetActivity.startActivity(intent);
    }
}
