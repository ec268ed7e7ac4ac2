package com.belvovio.zhengdonghui.belvovio.finance;

/**
 * Loads the first page: renews the token via fetchCoupons() (loadMode 1) when the
 * login helper reports it is needed, otherwise stores the current token and calls
 * loadFirstPage().
 */
class StateCheckRunnable implements Runnable {

    final CouponOutdateFragment owner;

    StateCheckRunnable(CouponOutdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loginHelper.isTokenExpired(owner.getActivity())) {
            // Set before fetchCoupons() so it is in place for that call. 1 marks the first-page
            // load; AltStateRunnable uses 2 for the next page.
            owner.loadMode = CouponOutdateFragment.MODE_FIRST_PAGE;
            owner.fetchCoupons();
        } else {
            owner.token = owner.loginHelper.getToken(owner.getActivity());
            owner.loadFirstPage();
        }
    }
}
