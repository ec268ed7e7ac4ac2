/*
 * The tab-strip listener FinanceFragment switches to in onResume. A tap only moves the pager and
 * leaves tab sync and onTabChanged to PageChangeListener.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectTransferListener implements OnTabSelectListener {
    final FinanceFragment fragment;

    TabSelectTransferListener(final FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselect(final int n) {
    }

    @Override
    public void onTabSelect(final int currentItem) {
        this.fragment.viewPager.setCurrentItem(currentItem);
    }
}
