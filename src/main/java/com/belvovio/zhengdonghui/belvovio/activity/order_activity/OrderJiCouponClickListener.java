/*
 * Reads investMoney and investBean from the activity at the moment of each click. The picker
 * therefore gets the amount and product as they stand then, not as they were when the listener was
 * built.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.coupon_activity.CouponNewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the coupon picker for the fixed product (type "1", as pro_id 1 in the account query) with
 * the amount and the product id as borrow_id. The choice comes back under request code 21.
 */
class OrderJiCouponClickListener extends ThrottledClickListener {
    final OrderJiActivity activity;

    OrderJiCouponClickListener(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, CouponNewActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("money", activity.investMoney);
        // investBean must already be set on the activity before any click, since its id is read
        // here every time.
        intent.putExtra("borrow_id", activity.investBean.getId());
        activity.startActivityForResult(intent, 21);
    }
}
