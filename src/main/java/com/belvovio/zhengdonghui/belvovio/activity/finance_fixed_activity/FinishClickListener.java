/*
 * Closes the activity with finish when the bound view is clicked. Unlike most listeners here,
 * these clicks are not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FinanceFixedActivity activity;

    FinishClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
