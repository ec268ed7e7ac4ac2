/*
 * Posted by UsedCouponFragment.onRefresh after a 1000 ms delay, this reloads page 1, getting a new
 * token first when needed.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

class RefreshRunnable implements Runnable {
    final UsedCouponFragment fragment;

    RefreshRunnable(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loginHelper.isTokenExpiringSoon(fragment.getActivity())) {
            // TokenHandler calls loadFirstPage once the token arrives.
            fragment.loadMode = UsedCouponFragment.MODE_FIRST_PAGE;
            fragment.requestOauthToken();
        } else {
            // Loading the saved token keeps fragment.token current before page 1 is requested.
            fragment.token = fragment.loginHelper.loadToken(fragment.getActivity());
            fragment.loadFirstPage();
        }
    }
}
