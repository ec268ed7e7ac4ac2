/*
 * Back-button handler that closes the redeem screen by calling finish on the RedeemMoneyActivity
 * it was built with.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RedeemMoneyActivity activity;

    BackClickListener(RedeemMoneyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
