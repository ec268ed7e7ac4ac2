/*
 * Throttled click handler that opens CouponNewActivity for the current order, passing the order
 * type, the amount and the id of storageDetail. The pick comes back through the activity's
 * onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.coupon_activity.CouponNewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderCouponListener extends ThrottledClickListener {

    final OrderActivity activity;

    OrderCouponListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent1 = new Intent(activity, CouponNewActivity.class);
        intent1.putExtra("type", activity.type);
        intent1.putExtra("money", activity.money);
        intent1.putExtra("borrow_id", activity.storageDetail.getId());
        // Request code 0x15 (21) must match the code OrderActivity checks in onActivityResult to
        // pick up the chosen coupon.
        activity.startActivityForResult(intent1, 0x15);
    }
}
