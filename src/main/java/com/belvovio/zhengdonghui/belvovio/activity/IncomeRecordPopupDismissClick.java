/*
 * Closes the activity's filter popup on a throttled click. The null check makes a click that comes
 * before any popup exists do nothing.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class IncomeRecordPopupDismissClick extends ThrottledClickListener {
    final IncomeRecordActivity activity;

    IncomeRecordPopupDismissClick(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
