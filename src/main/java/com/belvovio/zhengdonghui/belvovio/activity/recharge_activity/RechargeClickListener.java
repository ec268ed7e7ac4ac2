/*
 * Forwards clicks on RechargeActivity's submit control to submitRecharge, after
 * ThrottledClickListener decides whether the click reaches onThrottledClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RechargeClickListener extends ThrottledClickListener {
    final RechargeActivity activity;

    RechargeClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.submitRecharge();
    }
}
