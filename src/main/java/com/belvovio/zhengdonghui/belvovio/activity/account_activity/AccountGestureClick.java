/*
 * Throttled click handler that opens a gesture screen from account settings, choosing the target
 * by whether the app reports a gesture as already set.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.GestureActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GestureEditActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountGestureClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    AccountGestureClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A set gesture opens GestureActivity under REQUEST_GESTURE_CREATE, otherwise
        // GestureEditActivity under REQUEST_GESTURE_EDIT; both intents carry the same "from"
        // value, so only the target class and request code differ.
        if (activity.app.isGestureSet()) {
            Intent gestureIntent = new Intent();
            gestureIntent.putExtra("from", "AccountSet");
            gestureIntent.setClass(activity, GestureActivity.class);
            activity.startActivityForResult(gestureIntent, AccountNewSettingActivity.REQUEST_GESTURE_CREATE);
        } else {
            Intent gestureIntent = new Intent();
            gestureIntent.putExtra("from", "AccountSet");
            gestureIntent.setClass(activity, GestureEditActivity.class);
            activity.startActivityForResult(gestureIntent, AccountNewSettingActivity.REQUEST_GESTURE_EDIT);
        }
    }
}
