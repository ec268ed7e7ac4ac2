/*
 * Click listener for the finance second screen's back button; it closes the activity with finish.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FinanceSecondBackListener implements View.OnClickListener {

    private final FinanceSecondActivity activity;

    FinanceSecondBackListener(FinanceSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
