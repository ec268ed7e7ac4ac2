/*
 * Click listener that finishes the MyInvestFengActivity it was given, whichever view was clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.view.View;

class FengCloseListener implements View.OnClickListener {
    final MyInvestFengActivity activity;

    FengCloseListener(MyInvestFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
