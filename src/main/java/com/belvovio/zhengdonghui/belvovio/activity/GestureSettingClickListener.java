package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GestureSettingClickListener extends ThrottledClickListener {
    final AccountSetActivity activity;

    GestureSettingClickListener(AccountSetActivity activity) {
        this.activity = activity;
    }

    /**
     * isExiting picks the screen. When true, GestureActivity opens with request code 23, otherwise
     * GestureEditActivity opens with 24. The result comes back to the activity's onActivityResult
     * under that code, and both intents tag "from" as "AccountSet".
     */
    @Override
    protected void onThrottledClick(View view) {
        if (activity.app.isExiting()) {
            Intent intent = new Intent();
            intent.putExtra("from", "AccountSet");
            intent.setClass(activity, GestureActivity.class);
            activity.startActivityForResult(intent, 23);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", "AccountSet");
            intent.setClass(activity, GestureEditActivity.class);
            activity.startActivityForResult(intent, 24);
        }
    }
}
