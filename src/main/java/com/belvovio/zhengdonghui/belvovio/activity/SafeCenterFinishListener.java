/*
 * Closes SafeCenterActivity on click; it implements View.OnClickListener directly instead of the
 * throttled base.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class SafeCenterFinishListener implements View.OnClickListener {

    final SafeCenterActivity activity;

    SafeCenterFinishListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
