/*
 * Opens CouponActivity from the third registration step. It passes the saved user's name, the
 * activity's channel value and a from marker set to register.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RegisterThirdCouponClickListener extends ThrottledClickListener {

    final RegisterThirdActivity activity;

    RegisterThirdCouponClickListener(RegisterThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", AppPrefs.getSavedUser(activity).getUsername());
        // The channel value travels under the key login_pwd, so the receiver must read that key to
        // get it.
        intent.putExtra("login_pwd", activity.channel);
        intent.putExtra("from", "register");
        // With CLEAR_TOP, any activities stacked above an existing CouponActivity are removed when
        // it is started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, CouponActivity.class);
        activity.startActivity(intent);
    }
}
