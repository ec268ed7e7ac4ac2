/*
 * Opens the password recovery flow from the gesture check screen, passing ctl "gesture" to
 * FindPasswordFirstActivity. Taps are throttled by ThrottledClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GestureForgotClickListener extends ThrottledClickListener {
    final GestureActivity activity;

    GestureForgotClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        Intent intent = new Intent();
        intent.putExtra("ctl", "gesture");
        intent.setClass(activity, FindPasswordFirstActivity.class);
        // GestureActivity is not finished, so going back returns to the gesture check.
        activity.startActivity(intent);
    }
}
