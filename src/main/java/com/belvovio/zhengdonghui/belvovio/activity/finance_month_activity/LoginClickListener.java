/*
 * Throttled click handler that starts LoginActivity for a result. It uses request code 24 and a
 * "from" extra naming this screen as the caller.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 登录按钮的监听器
class LoginClickListener extends ThrottledClickListener {
    final MonthRoseActivity activity;

    LoginClickListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "financeActivity");
        // The login result comes back to MonthRoseActivity.onActivityResult with request code 24.
        activity.startActivityForResult(intent, 24);
    }
}
