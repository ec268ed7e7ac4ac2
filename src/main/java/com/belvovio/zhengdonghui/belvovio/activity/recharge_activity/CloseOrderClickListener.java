/*
 * Back-button listener for RechargeOrderActivity, attached in onCreate; a click just finishes the
 * order screen without cancelling any request.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.View;

class CloseOrderClickListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    CloseOrderClickListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }


}
