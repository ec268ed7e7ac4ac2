/*
 * Click listener for the finance third screen's back button; it closes the activity with finish.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FinanceThirdBackListener implements View.OnClickListener {

    private final FinanceThirdActivity activity;

    FinanceThirdBackListener(FinanceThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
