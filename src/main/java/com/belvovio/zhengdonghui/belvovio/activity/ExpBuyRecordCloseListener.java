/*
 * Click handler that closes ExpBuyRecordActivity with finish and sets no activity result of its
 * own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExpBuyRecordCloseListener implements View.OnClickListener {

    final ExpBuyRecordActivity activity;

    ExpBuyRecordCloseListener(ExpBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
