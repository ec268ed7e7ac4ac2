/*
 * Closes SalaryExtractActivity on click; it implements View.OnClickListener directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SalaryExtractFinishListener implements View.OnClickListener {

    final SalaryExtractActivity activity;

    SalaryExtractFinishListener(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
