/*
 * Passes the coupon tapped in CurrentCouponActivity's list back as that screen's result and then
 * closes the screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped coupon back to the screen that asked for one, under "coupon", and closes the
 * picker.
 */
class CurrentCouponItemClickListener implements AdapterView.OnItemClickListener {
    final CurrentCouponActivity activity;

    CurrentCouponItemClickListener(CurrentCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes activity.coupons directly, so that list must stay in the same order the
        // adapter shows it.
        intent.putExtra("coupon", activity.coupons.get(position));
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}
