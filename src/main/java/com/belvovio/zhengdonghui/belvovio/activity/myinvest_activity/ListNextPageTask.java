/*
 * Delayed load-more task for InvestListFragment. When the token is close to expiry, it sets
 * loadType to 2 and calls loadInvestData. Otherwise it calls loadNextPage at once.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class ListNextPageTask implements Runnable {
    final InvestListFragment fragment;

    ListNextPageTask(InvestListFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void run() {
        boolean isTokenLoginExpire = fragment.loginChecker
                .isTokenExpiringSoon(fragment.getActivity());

        if (isTokenLoginExpire) {
            // 更新登陆状态
            fragment.loadType = 2;
            fragment.loadInvestData();
        } else {
            fragment.loadNextPage();
        }
    }
}
