/*
 * Closes InvestRecordActivity's popup window on a throttled click.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DismissDialogClickListener2 extends ThrottledClickListener {

    final InvestRecordActivity activity;

    DismissDialogClickListener2(InvestRecordActivity investRecordActivity) {
        activity = investRecordActivity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The popup may not exist yet, and a null window makes the click a no-op.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
