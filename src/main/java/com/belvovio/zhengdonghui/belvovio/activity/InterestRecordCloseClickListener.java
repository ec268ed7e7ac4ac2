/*
 * Finishes InterestRecordActivity when the bound view is clicked, without setting a result or
 * doing any other cleanup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class InterestRecordCloseClickListener implements View.OnClickListener {
    final InterestRecordActivity activity;

    InterestRecordCloseClickListener(InterestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
