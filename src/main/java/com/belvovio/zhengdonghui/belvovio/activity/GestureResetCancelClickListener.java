package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Cancel button on the gesture reset screen. It returns Activity.RESULT_CANCELED to the
 * caller.
 */
class GestureResetCancelClickListener extends ThrottledClickListener {
    final GestureResetActivity activity;

    GestureResetCancelClickListener(GestureResetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
