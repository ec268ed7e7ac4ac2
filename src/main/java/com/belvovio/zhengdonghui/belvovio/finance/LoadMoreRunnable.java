/*
 * Posted by UsedCouponFragment.onLoadMore after a 1000 ms delay, this loads the next page, getting
 * a new token first when needed.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

class LoadMoreRunnable implements Runnable {
    final UsedCouponFragment fragment;

    LoadMoreRunnable(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loginHelper.isTokenExpiringSoon(fragment.getActivity())) {
            // TokenHandler calls loadNextPage once the token arrives.
            fragment.loadMode = UsedCouponFragment.MODE_NEXT_PAGE;
            fragment.requestOauthToken();
        } else {
            // The stored token is loaded into the fragment before the page request.
            fragment.token = fragment.loginHelper.loadToken(fragment.getActivity());
            fragment.loadNextPage();
        }
    }
}
