/*
 * The tab-strip listener FinanceFragment installs first. A tap moves the pager and calls
 * onTabChanged directly; when the page actually changes, PageChangeListener reports it as well.
 * Reselecting a tab does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectFinanceListener implements OnTabSelectListener {
    final FinanceFragment fragment;

    TabSelectFinanceListener(final FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselect(final int n) {
    }

    @Override
    public void onTabSelect(final int currentItem) {
        this.fragment.viewPager.setCurrentItem(currentItem);
        this.fragment.onTabChanged(currentItem);
    }
}
