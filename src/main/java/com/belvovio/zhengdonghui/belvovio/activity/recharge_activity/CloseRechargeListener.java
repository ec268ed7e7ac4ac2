/*
 * Finishes RechargeActivity on click, so the attached view acts as a close control for that
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.View;

class CloseRechargeListener implements View.OnClickListener {
    final RechargeActivity activity;

    CloseRechargeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
