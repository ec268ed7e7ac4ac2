/*
 * Delayed refresh task for InvestListFragment. If the login token is about to expire, it sets
 * loadType to 1 and calls loadInvestData. Otherwise it loads the first page directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class ListFirstPageTask implements Runnable {
    final InvestListFragment fragment;

    ListFirstPageTask(InvestListFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void run() {
        // 判断登陆状态是否即将过期
        boolean isTokenLoginExpire = fragment.loginChecker
                .isTokenExpiringSoon(fragment.getActivity());
        if (isTokenLoginExpire) {
            fragment.loadType = 1;
            fragment.loadInvestData();
        } else {
            fragment.loadFirstPage();
        }
    }
}
