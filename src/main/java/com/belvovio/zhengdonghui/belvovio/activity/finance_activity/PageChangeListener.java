/*
 * Keeps the detail screen's title bar equal to the label of the page being shown while the
 * ViewPager scrolls.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FinanceFengContentActivity activity;

    PageChangeListener(FinanceFengContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a scroll, position is the first page currently displayed, so the title follows
        // that page until the swipe settles.
        activity.titleView.setText(activity.titles.get(position));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
