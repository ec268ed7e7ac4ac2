/*
 * Forwards a throttled click on the first login-screen button to presenter.onButton1Click, which
 * in LoginPresenter only hides the loading indicator.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class LoginButton1Click extends ThrottledClickListener {
    final LoginActivity activity;

    LoginButton1Click(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.presenter.onButton1Click();
    }
}
