/*
 * Throttled handler that opens FindPasswordFirstActivity with ctl set to "pay". The login-password
 * flow opens the same screen with ctl "login", so this extra is the only difference between the
 * two.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangePayPasswordForgotClick extends ThrottledClickListener {

    final ChangePayPasswordActivity activity;

    ChangePayPasswordForgotClick(ChangePayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) { // 忘记密码
        Intent intent = new Intent();
        intent.putExtra("ctl", "pay");
        intent.setClass(activity, FindPasswordFirstActivity.class);
        activity.startActivity(intent); // 跳转到找回密码
    }

}
