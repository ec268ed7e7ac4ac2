package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Cancel button on the gesture check screen. It returns Activity.RESULT_CANCELED so the caller
 * sees the check as abandoned.
 */
class GestureCancelClickListener extends ThrottledClickListener {
    final GestureActivity activity;

    GestureCancelClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
