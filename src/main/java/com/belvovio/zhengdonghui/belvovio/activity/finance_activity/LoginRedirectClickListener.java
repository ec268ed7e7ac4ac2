/*
 * Opens the login screen from the transfer page, tagged with from=financeActivity, and waits for
 * its result.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 跳转到登录页面的点击事件监听器
 */
class LoginRedirectClickListener extends ThrottledClickListener {
    final FinanceTransferActivity activity;

    LoginRedirectClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the ThrottledClickListener base in place of onClick.
     */
    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "financeActivity");
        // The login result comes back to the activity's onActivityResult with request code 20.
        activity.startActivityForResult(intent, 20);
    }
}
