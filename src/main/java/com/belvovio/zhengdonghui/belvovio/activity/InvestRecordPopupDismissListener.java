/*
 * A popup dismiss listener for InvestRecordActivity that does nothing when the popup closes.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.widget.PopupWindow;

class InvestRecordPopupDismissListener implements PopupWindow.OnDismissListener {
    final InvestRecordActivity activity;

    InvestRecordPopupDismissListener(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
