/*
 * Finishes the fixed-debt detail screen when its close control is tapped, returning to the
 * previous screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FixedDebtDetailCloseListener implements View.OnClickListener {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailCloseListener(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
