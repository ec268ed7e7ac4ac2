/*
 * Routes the account settings pay-password button to one of two screens, depending on the saved
 * pay-password status.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class PayPasswordListener extends ThrottledClickListener {
    final AccountSetActivity accountSetActivity;

    PayPasswordListener(AccountSetActivity activity) {
        accountSetActivity = activity;
    }

    @Override
    protected void onThrottledClick(final View v) {
        // Status "1" opens ChangePayPasswordActivity with the whole user; any other value opens
        // SetPayPasswordActivity with only the username. getPayPwdStatus must not return null,
        // since equals is called on it.
        if (AppPrefs.getPayPwdStatus(accountSetActivity).equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("user", accountSetActivity.user);
            intent.setClass(accountSetActivity, ChangePayPasswordActivity.class);
            accountSetActivity.startActivity(intent);
        } else {
            Intent setPayPwdIntent = new Intent();
            setPayPwdIntent.putExtra("username", accountSetActivity.user.getUsername());
            setPayPwdIntent.setClass(accountSetActivity, SetPayPasswordActivity.class);
            accountSetActivity.startActivity(setPayPwdIntent);
        }
    }
}
