/*
 * Opens CouponNewActivity for coupon selection, passing type "3", the current investMoney and the
 * stepup product id. It is started for a result with request code 21, so the pick comes back to
 * OrderMonthActivity's onActivityResult under that code.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.coupon_activity.CouponNewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 选择优惠券按钮监听器 */
class OrderMonthCouponClickListener extends ThrottledClickListener {
    final OrderMonthActivity activity;

    OrderMonthCouponClickListener(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, CouponNewActivity.class);
        intent.putExtra("type","3");
        intent.putExtra("money",activity.investMoney);
        // stepupBean is dereferenced here, so it must be set before this button is tapped.
        intent.putExtra("borrow_id", activity.stepupBean.getId());
        activity.startActivityForResult(intent, 21);
    }
}
