/*
 * Dismisses MessageActivity's filter popup on a throttled click, and does nothing if no popup has
 * been created.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MessageDialogDismissListener extends ThrottledClickListener {

    final MessageActivity activity;

    MessageDialogDismissListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The null check covers clicks that come before the popup is first built.
        if (activity.popupWin != null) {
            activity.popupWin.dismiss();
        }
    }
}
