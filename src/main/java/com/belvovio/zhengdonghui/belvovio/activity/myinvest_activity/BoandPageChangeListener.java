/*
 * Keeps a TabLayout in step with a ViewPager in MyInvestBoandActivity. When a page settles, the
 * tab at the same index is selected. Scroll progress and scroll-state callbacks are ignored.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab row in step with the page swiped to.
 */
class BoandPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyInvestBoandActivity activity;

    BoandPageChangeListener(MyInvestBoandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for an index with no tab, so the pager must never have more pages
        // than the activity's tab row has tabs.
        activity.tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
