/*
 * Logs the user out through the account settings activity and then opens LoginActivity, tagging
 * the intent with its origin.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class LogoutListener extends ThrottledClickListener {
    final AccountSetActivity accountSetActivity;

    LogoutListener(AccountSetActivity activity) {
        accountSetActivity = activity;
    }

    @Override
    protected void onThrottledClick(final View v) {
        // logout() runs first, so the login screen starts only after the activity's logout work
        // has been done.
        accountSetActivity.logout();
        Intent intent = new Intent();
        intent.putExtra("from", "AccountSetActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(accountSetActivity, LoginActivity.class);
        accountSetActivity.startActivity(intent);
    }
}
