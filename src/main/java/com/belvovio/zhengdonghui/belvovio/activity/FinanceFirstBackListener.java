/*
 * Click listener for the finance first screen's back button; it closes the activity with finish.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FinanceFirstBackListener implements View.OnClickListener {

    private final FinanceFirstActivity activity;

    FinanceFirstBackListener(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
