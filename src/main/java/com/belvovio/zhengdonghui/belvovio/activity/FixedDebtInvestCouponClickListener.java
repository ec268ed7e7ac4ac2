package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义红包点击事件监听类
class FixedDebtInvestCouponClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestCouponClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    /**
     * Opened for a result with REQUEST_COUPON. The activity must match it to read the reply.
     * pro_id is fixed at "1".
     */
    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", this.activity.username);
        intent.putExtra("pro_id", "1");
        intent.putExtra("borrow_id", this.activity.borrowId);
        intent.setClass(this.activity, CurrentCouponActivity.class);
        this.activity.startActivityForResult(intent, FixedDebtInvestActivity.REQUEST_COUPON);
    }
}
