package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Cancel button on the gesture edit screen. It returns Activity.RESULT_CANCELED to the caller.
 */
class GestureEditCancelClickListener extends ThrottledClickListener {
    final GestureEditActivity activity;

    GestureEditCancelClickListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
