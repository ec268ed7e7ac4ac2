/*
 * Forwards each page selection to the activity, first recording the swipe direction and then
 * shifting the shown card's month. Scroll progress and state changes are ignored.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CalendarCardActivity activity;

    PageChangeListener(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("tag","position"+position);
        // Must run before applySlide, which reads the direction this sets.
        activity.onPositionChanged(position);
        activity.applySlide(position);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
