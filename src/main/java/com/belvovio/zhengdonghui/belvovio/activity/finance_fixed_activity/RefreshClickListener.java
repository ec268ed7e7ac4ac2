/*
 * On a throttled click, opens the pay-password dialog through the activity's showPayPwdDialog, and
 * changes no other state here.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RefreshClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;

    RefreshClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // 设置密码
        activity.showPayPwdDialog();
    }
}
