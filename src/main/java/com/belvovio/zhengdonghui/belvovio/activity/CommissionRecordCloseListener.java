/*
 * Click handler that closes CommissionRecordActivity with finish and sets no result of its own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class CommissionRecordCloseListener implements View.OnClickListener {

    final CommissionRecordActivity activity;

    CommissionRecordCloseListener(CommissionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
