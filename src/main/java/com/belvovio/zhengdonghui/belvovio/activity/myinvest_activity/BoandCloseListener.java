/*
 * Click listener that finishes the MyInvestBoandActivity it was given, whichever view was clicked.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.view.View;

class BoandCloseListener implements View.OnClickListener {
    final MyInvestBoandActivity activity;

    BoandCloseListener(MyInvestBoandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
