/*
 * Throttled click handler that sends the user to change or set the pay password, based on the
 * stored pay password status.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ChangePayPasswordActivity;
import com.belvovio.zhengdonghui.belvovio.activity.SetPayPasswordActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class PayPasswordClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    PayPasswordClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Status "1" opens ChangePayPasswordActivity with the whole user object; any other value
        // opens SetPayPasswordActivity with only the username string, so the two screens read
        // different extras.
        if (AppPrefs.getPayPwdStatus(activity).equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("user", activity.user);
            intent.setClass(activity, ChangePayPasswordActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("username", activity.user.getUsername());
            intent.setClass(activity, SetPayPasswordActivity.class);
            activity.startActivity(intent);
        }
    }
}
