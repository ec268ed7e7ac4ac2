/*
 * Closes the coupon choice screen on a tap by finishing CouponNewActivity, so chooseCoupon is
 * never called on this path.
 */
package com.belvovio.zhengdonghui.belvovio.activity.coupon_activity;

import android.view.View;

/**
 * 返回按钮：不选优惠券，直接回到订单页面
 */
class CouponNewBackListener implements View.OnClickListener {
    final CouponNewActivity activity;

    CouponNewBackListener(CouponNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
