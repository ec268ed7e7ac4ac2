/*
 * Calls loadFirstPage on the fragment when the delayed post from onRefresh fires, one second after
 * the pull gesture.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

class RefreshRunnable implements Runnable {
    final InvestmentRecordFragment fragment;

    RefreshRunnable(InvestmentRecordFragment investmentRecordFragment) {
        this.fragment = investmentRecordFragment;
    }

    @Override
    public void run() {
        this.fragment.loadFirstPage();
    }
}
