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
     * isExiting picks the screen. When true, GestureActivity opens with REQUEST_CODE_UNLOCK,
     * otherwise GestureEditActivity opens with REQUEST_CODE_LOCK. The result comes back to the
     * activity's onActivityResult under that code, and both intents tag "from" as "AccountSet".
     */
    @Override
    protected void onThrottledClick(View view) {
        if (activity.app.isExiting()) {
            Intent intent = new Intent();
            intent.putExtra("from", "AccountSet");
            intent.setClass(activity, GestureActivity.class);
            activity.startActivityForResult(intent, AccountSetActivity.REQUEST_CODE_UNLOCK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", "AccountSet");
            intent.setClass(activity, GestureEditActivity.class);
            activity.startActivityForResult(intent, AccountSetActivity.REQUEST_CODE_LOCK);
        }
    }
}
