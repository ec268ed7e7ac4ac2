/*
 * Delayed load-more task for StepupInvestFragment. Near token expiry it sets pendingAction to 2
 * and renews the token, and TokenHandler then loads the next page. Otherwise it loads the next
 * page directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class StepupNextPageTask implements Runnable {
    final StepupInvestFragment fragment;

    StepupNextPageTask(StepupInvestFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void run() {
        boolean isTokenLoginExpire = fragment.loginState
                .isTokenExpiringSoon(fragment.getActivity());
        if (isTokenLoginExpire) {
            fragment.pendingAction = 2;
            fragment.fetchToken();
        } else {
            fragment.loadNextPage();
        }
    }
}
