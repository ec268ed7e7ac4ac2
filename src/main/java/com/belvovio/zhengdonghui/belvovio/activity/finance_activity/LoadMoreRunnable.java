/*
 * Calls loadNextPage on the fragment when the delayed post from onLoadMore fires, one second after
 * the pull gesture.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

class LoadMoreRunnable implements Runnable {
    final InvestmentRecordFragment fragment;

    LoadMoreRunnable(InvestmentRecordFragment investmentRecordFragment) {
        this.fragment = investmentRecordFragment;
    }

    @Override
    public void run() {
        this.fragment.loadNextPage();
    }
}
