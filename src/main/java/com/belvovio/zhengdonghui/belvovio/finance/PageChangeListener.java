/*
 * Keeps the FinanceFragment tab strip in step with the pager. Each page selection, by swipe or by
 * setCurrentItem, highlights the matching tab and calls onTabChanged with the new index; scroll
 * callbacks are ignored.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FinanceFragment fragment;

    PageChangeListener(final FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int currentItem) {
        this.fragment.tabLayout.setCurrentTab(currentItem);
        this.fragment.onTabChanged(currentItem);
    }
}
