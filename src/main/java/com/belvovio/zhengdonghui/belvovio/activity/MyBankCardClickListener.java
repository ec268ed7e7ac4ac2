/*
 * Opens MyBankCardActivity from AccountSetActivity, passing the activity's user field under the
 * "user" extra; the field is read at click time, not when the listener is created.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MyBankCardClickListener extends ThrottledClickListener {
    final AccountSetActivity activity;

    MyBankCardClickListener(AccountSetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("user", this.activity.user);
        intent.setClass(this.activity, MyBankCardActivity.class);
        this.activity.startActivity(intent);
    }
}
