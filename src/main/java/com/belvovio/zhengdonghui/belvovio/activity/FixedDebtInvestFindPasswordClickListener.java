/*
 * Opens the password-recovery screen from the invest screen with the ctl extra set to "pay". The
 * invest screen is not finished, so it stays below the recovery screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义忘记密码点击事件监听类
class FixedDebtInvestFindPasswordClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestFindPasswordClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ctl", "pay");
        intent.setClass(this.activity, FindPasswordFirstActivity.class);
        this.activity.startActivity(intent);
    }
}
