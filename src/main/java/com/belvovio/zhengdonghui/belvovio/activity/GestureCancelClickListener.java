package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Cancel button on the gesture check screen. It returns 0 (Activity.RESULT_CANCELED) so the caller
 * sees the check as abandoned.
 */
class GestureCancelClickListener extends ThrottledClickListener {
    final GestureActivity activity;

    GestureCancelClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        activity.setResult(0);
        activity.finish();
    }
}
