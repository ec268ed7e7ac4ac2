/*
 * Finishes SalaryRecordActivity when the bound view is clicked; no throttling is applied.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SalaryRecordCloseListener implements View.OnClickListener {
    final SalaryRecordActivity activity;

    SalaryRecordCloseListener(SalaryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
