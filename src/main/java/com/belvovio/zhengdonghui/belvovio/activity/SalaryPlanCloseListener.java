/*
 * Finishes SalaryPlanActivity when the bound view is clicked; unlike the other salary plan
 * buttons, it is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SalaryPlanCloseListener implements View.OnClickListener {
    final SalaryPlanActivity activity;

    SalaryPlanCloseListener(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
