/*
 * Advances the calendar pager one page on tap; the page change reaches PageChangeListener, which
 * moves that card forward a month.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final CalendarCardActivity activity;

    NextClickListener(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarPager.setCurrentItem(activity.calendarPager.getCurrentItem() + 1);
    }
}
