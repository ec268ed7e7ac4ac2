package com.belvovio.zhengdonghui.belvovio.finance;

/**
 * Loads the next page: renews the token via fetchCoupons() (loadMode 2) when the
 * login helper reports it is needed, otherwise stores the current token and calls
 * loadNextPage().
 */
class AltStateRunnable implements Runnable {

    final CouponOutdateFragment owner;

    AltStateRunnable(CouponOutdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loginHelper.isTokenExpired(owner.getActivity())) {
            // Set before fetchCoupons() so it is in place for that call. 2 marks the next-page
            // load; StateCheckRunnable uses 1 for the first page.
            owner.loadMode = CouponOutdateFragment.MODE_NEXT_PAGE;
            owner.fetchCoupons();
        } else {
            owner.token = owner.loginHelper.getToken(owner.getActivity());
            owner.loadNextPage();
        }
    }
}
