/*
 * Delayed pull-to-refresh task for StepupInvestFragment. If the token is near expiry, it sets
 * pendingAction to 1 and renews the token; TokenHandler then loads the first page. Otherwise it
 * loads the first page at once.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class StepupFirstPageTask implements Runnable {
    final StepupInvestFragment fragment;

    StepupFirstPageTask(StepupInvestFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void run() {
        // 判断登陆状态是否即将过期
        boolean isTokenLoginExpire =
                fragment.loginState.isTokenExpiringSoon
                        (fragment.getActivity());
        if (isTokenLoginExpire) {
            fragment.pendingAction = 1;
            fragment.fetchToken();

        } else {
            // 分页查询数据
            fragment.loadFirstPage();
        }
    }
}
