/*
 * Moves the calendar pager back one page on tap; PageChangeListener then moves that card back a
 * month.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final CalendarCardActivity activity;

    PrevClickListener(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarPager.setCurrentItem(activity.calendarPager.getCurrentItem() - 1);
    }
}
