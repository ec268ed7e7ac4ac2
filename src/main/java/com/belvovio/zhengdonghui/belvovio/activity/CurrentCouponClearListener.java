/*
 * Click handler that clears the coupon choice: the caller gets RESULT_OK and CurrentCouponActivity
 * closes.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class CurrentCouponClearListener implements View.OnClickListener {

    final CurrentCouponActivity activity;

    CurrentCouponClearListener(CurrentCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The cast picks the Serializable overload, which a bare null would leave ambiguous; the
        // extra exists but holds null.
        intent.putExtra("coupon", (Serializable) null);
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}
