/*
 * Opens NewCommissionLogActivity from the invite screen. It passes the username of the user that
 * NewInviteActivity loaded and the password that activity cached, as the "username" and
 * "login_pwd" extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CommissionLogOpenListener extends ThrottledClickListener {

    final NewInviteActivity activity;

    CommissionLogOpenListener(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", activity.user.getUsername());
        // This sends the value read once in NewInviteActivity.onCreate, not a fresh read from
        // AppPrefs.
        intent.putExtra("login_pwd", activity.loginPwd);
        intent.setClass(activity, NewCommissionLogActivity.class);
        activity.startActivity(intent);
    }
}
