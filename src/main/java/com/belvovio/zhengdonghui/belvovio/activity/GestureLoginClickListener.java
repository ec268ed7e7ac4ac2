/*
 * Switches from the gesture check to the password login. It clears the stored session data, then
 * opens LoginActivity with a from tag that records whether the gesture screen was opened from
 * MainActivity, and finishes the gesture screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GestureLoginClickListener extends ThrottledClickListener {
    final GestureActivity activity;

    GestureLoginClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        // The session is cleared before the login screen starts, so login begins with no saved
        // session.
        AppPrefs.clearSessionData(activity);
        Intent intent = new Intent();
        // Any from value other than "MainActivity" maps to the plain "GestureActivity" tag.
        if (activity.from.equals("MainActivity")) {
            intent.putExtra("from", "GestureActivityMain");
        } else {
            intent.putExtra("from", "GestureActivity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
