/*
 * Click handler that closes EventCenterActivity with finish and sets no activity result of its
 * own.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class EventCenterCloseListener implements View.OnClickListener {

    final EventCenterActivity activity;

    EventCenterCloseListener(EventCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
