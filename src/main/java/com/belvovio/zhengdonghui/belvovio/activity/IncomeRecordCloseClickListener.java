/*
 * Finishes IncomeRecordActivity when the bound view is clicked, without setting a result or doing
 * any other cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class IncomeRecordCloseClickListener implements View.OnClickListener {
    final IncomeRecordActivity activity;

    IncomeRecordCloseClickListener(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
