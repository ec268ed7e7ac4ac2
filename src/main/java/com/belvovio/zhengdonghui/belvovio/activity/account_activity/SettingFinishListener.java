/*
 * Keeps the settings activity it was built with and finishes it from onThrottledClick, the hook
 * its ThrottledClickListener base exposes.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Title-bar back button: closes the settings screen.
 */
class SettingFinishListener extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    SettingFinishListener(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.finish();
    }
}
