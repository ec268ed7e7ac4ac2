/*
 * Closes SalaryAccountActivity on click; it implements View.OnClickListener directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SalaryAccountFinishListener implements View.OnClickListener {

    final SalaryAccountActivity activity;

    SalaryAccountFinishListener(SalaryAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
