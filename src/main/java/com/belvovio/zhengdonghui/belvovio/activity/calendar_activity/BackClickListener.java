/*
 * Closes the calendar activity by calling finish when the title bar's back button is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CalendarCardActivity activity;

    BackClickListener(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
