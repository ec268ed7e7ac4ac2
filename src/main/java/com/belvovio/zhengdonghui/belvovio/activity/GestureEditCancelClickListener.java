package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Cancel button on the gesture edit screen. It returns 0 (Activity.RESULT_CANCELED) to the caller.
 */
class GestureEditCancelClickListener extends ThrottledClickListener {
    final GestureEditActivity activity;

    GestureEditCancelClickListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        activity.setResult(0);
        activity.finish();
    }
}
