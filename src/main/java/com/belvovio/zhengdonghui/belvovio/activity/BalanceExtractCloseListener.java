/*
 * Back button for the balance-extract screen; it only finishes the activity, making no request.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class BalanceExtractCloseListener implements View.OnClickListener {
    private final BalanceExtractActivity activity;

    BalanceExtractCloseListener(BalanceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
