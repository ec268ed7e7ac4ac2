/*
 * Logs the user out from the safety center. The saved user information is erased, then
 * LoginActivity is started with a from marker naming SafeCenterActivity and the CLEAR_TASK flag.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SafeCenterLogoutClickListener extends ThrottledClickListener {

    final SafeCenterActivity activity;

    SafeCenterLogoutClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The saved data is cleared before navigation, so it is already gone when the login screen
        // starts.
        AppPrefs.clearUserInfo(activity);
        Intent intent = new Intent();
        // The from extra tells LoginActivity which screen started it.
        intent.putExtra("from", "SafeCenterActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
