/*
 * Page listener for FinanceRoseContentActivity that sets the title text to the tab title of the
 * page being scrolled.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FinanceRoseContentActivity activity;

    PageChangeListener(FinanceRoseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page as position. So while dragging toward the
        // next page, the title stays on the current page. Dragging toward the previous page
        // switches the title to that page at once.
        activity.titleView.setText(activity.tabTitles.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
