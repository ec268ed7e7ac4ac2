/*
 * Sends a throttled tap on LoginActivity's button to its presenter's login(). Reading the fields
 * and sending the request are left to the presenter.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * The login button: logs in with the phone number and password typed in.
 */
class LoginButton3Click extends ThrottledClickListener {
    final LoginActivity activity;

    LoginButton3Click(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.presenter.login();
    }
}
