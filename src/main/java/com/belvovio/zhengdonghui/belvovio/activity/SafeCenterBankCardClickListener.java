/*
 * Opens MyBankCardActivity from the safety center, passing the activity's current user object as
 * the user extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SafeCenterBankCardClickListener extends ThrottledClickListener {

    final SafeCenterActivity activity;

    SafeCenterBankCardClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // For putExtra to accept the user object, its type must be Serializable or Parcelable.
        intent.putExtra("user", activity.user);
        intent.setClass(activity, MyBankCardActivity.class);
        activity.startActivity(intent);
    }
}
