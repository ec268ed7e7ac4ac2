/*
 * On click, opens LoginActivity with the extra "from" set to "financeActivity" and waits for a
 * result.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 跳转到登录页面
 */
class LoginRedirectClickListener extends ThrottledClickListener {
    final FinanceDebtActivity activity;

    LoginRedirectClickListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "financeActivity");
        // Request code 20 lets the activity recognise the return from login among its results.
        activity.startActivityForResult(intent, 20);
    }
}
