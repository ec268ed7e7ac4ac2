/*
 * On a throttled click, sends the user to LoginActivity with from set to "financeActivity". The
 * activity is started for a result, so the outcome returns to this activity's onActivityResult
 * with request code 20.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class LoginRedirectClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;

    LoginRedirectClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "financeActivity");
        activity.startActivityForResult(intent, 20);
    }
}
