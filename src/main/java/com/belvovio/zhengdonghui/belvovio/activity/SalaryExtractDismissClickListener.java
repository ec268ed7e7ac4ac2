/*
 * Closes the withdrawal checkout popup on click without starting any request.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryExtractDismissClickListener extends ThrottledClickListener {

    /**
     * The activity whose checkoutPopup is dismissed.
     */
    final SalaryExtractActivity activity;

    SalaryExtractDismissClickListener(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.checkoutPopup.dismiss();
    }
}
