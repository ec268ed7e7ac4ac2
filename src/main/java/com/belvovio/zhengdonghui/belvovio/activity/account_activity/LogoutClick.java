/*
 * Throttled logout click: clears the app's logged-in and gesture-set flags, then calls
 * submitLogout on the settings activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class LogoutClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    LogoutClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.app.setLoggedIn(false);
        // With gesture-set cleared, a later gesture click opens the edit screen.
        activity.app.setGestureSet(false);
        activity.submitLogout();
    }
}
