/*
 * Finishes InvestRecordActivity when the bound view is clicked, without setting a result or doing
 * any other cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class InvestRecordCloseClickListener implements View.OnClickListener {
    final InvestRecordActivity activity;

    InvestRecordCloseClickListener(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
