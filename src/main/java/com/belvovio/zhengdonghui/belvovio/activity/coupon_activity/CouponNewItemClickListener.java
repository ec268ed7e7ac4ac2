/*
 * Forwards a tap on a coupon row to CouponNewActivity.chooseCoupon, passing only the row position
 * and ignoring the view and row id.
 */
package com.belvovio.zhengdonghui.belvovio.activity.coupon_activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击优惠券：选中并返回订单页面
 */
class CouponNewItemClickListener implements AdapterView.OnItemClickListener {
    final CouponNewActivity activity;

    CouponNewItemClickListener(CouponNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed unchanged, so it indexes rows in the order the list's adapter
        // shows them.
        activity.chooseCoupon(position);
    }
}
