/*
 * Click handler that leaves CouponActivity, opening MainActivity first when the coupon screen was
 * reached from registration.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

class CouponCloseListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponCloseListener(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if ("register".equals(activity.from)) {
            Intent intent = new Intent();
            intent.putExtra("from", "register");
            // CLEAR_TOP closes the activities stacked above an existing MainActivity in the task
            // instead of adding another on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
