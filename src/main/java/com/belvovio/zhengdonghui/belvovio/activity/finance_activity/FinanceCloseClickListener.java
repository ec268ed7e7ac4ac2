/*
 * Closes the activity on tap. Unlike the other listeners here it is a plain OnClickListener, so
 * every tap is acted on.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;

class FinanceCloseClickListener implements View.OnClickListener {
    final FinanceFengActivity activity;

    FinanceCloseClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
