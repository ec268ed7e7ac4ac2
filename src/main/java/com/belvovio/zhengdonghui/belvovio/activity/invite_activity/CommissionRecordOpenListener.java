/*
 * Opens CommissionRecordActivity from the invite screen. It sends the username of the user that
 * NewInviteActivity loaded and the stored login password as the "username" and "login_pwd" extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.CommissionRecordActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CommissionRecordOpenListener extends ThrottledClickListener {

    final NewInviteActivity activity;

    CommissionRecordOpenListener(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", activity.user.getUsername());
        // The password is read from AppPrefs at click time, so a value saved after the invite
        // screen opened is the one sent.
        intent.putExtra("login_pwd", AppPrefs.getLoginPassword(activity));
        intent.setClass(activity, CommissionRecordActivity.class);
        activity.startActivity(intent);
    }
}
