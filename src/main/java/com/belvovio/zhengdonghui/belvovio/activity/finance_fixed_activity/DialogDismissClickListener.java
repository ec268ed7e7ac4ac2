/*
 * On a throttled click, dismisses the set-password popup, and does nothing when no popup has been
 * created.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DialogDismissClickListener extends ThrottledClickListener {

    final FinanceFixedActivity activity;

    DialogDismissClickListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.setPwdPopup != null) {
            activity.setPwdPopup.dismiss();
        }
    }
}
