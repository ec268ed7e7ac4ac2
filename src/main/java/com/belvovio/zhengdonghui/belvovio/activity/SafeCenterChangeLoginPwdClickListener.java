/*
 * Opens ChangeLoginPasswordActivity from the safety center, handing it the current user object
 * under the user extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SafeCenterChangeLoginPwdClickListener extends ThrottledClickListener {

    final SafeCenterActivity activity;

    SafeCenterChangeLoginPwdClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // The user reaches the next screen as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("user", activity.user);
        intent.setClass(activity, ChangeLoginPasswordActivity.class);
        activity.startActivity(intent);
    }
}
