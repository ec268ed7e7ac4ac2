/*
 * Throttled click handler that opens CouponNewActivity for a transfer order, passing a fixed type
 * of "4", the amount and the target's id. The chosen coupon comes back through onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.coupon_activity.CouponNewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransferCouponListener extends ThrottledClickListener {

    final OrderTransferActivity activity;

    TransferCouponListener(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, CouponNewActivity.class);
        // The type is fixed at "4" here, whereas OrderCouponListener passes the activity's own
        // type.
        intent.putExtra("type", "4");
        intent.putExtra("money", activity.money);
        intent.putExtra("borrow_id", activity.target.getId());
        // Request code 0x15 (21) must match the code checked in OrderTransferActivity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0x15);
    }
}
