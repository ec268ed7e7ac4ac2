/*
 * Click handler for FinanceRoseContentActivity's back button; it only calls finish() on that
 * activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final FinanceRoseContentActivity activity;

    BackButtonListener(FinanceRoseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
