/*
 * Closes the owning FinanceTransferActivity when its view is clicked; unlike the sibling listeners
 * it is not throttled, so every click reaches finish().
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FinanceTransferActivity activity;

    FinishClickListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
