/*
 * Runs one second after a pull-up: if the saved token is near expiry it sets requestType to the
 * next-page action and fetches a token first; otherwise it loads the next page directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class MyInvestLoadMoreTask implements Runnable {
    final MyInvestFragment fragment;

    MyInvestLoadMoreTask(MyInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.networkHelper.isTokenExpiringSoon(fragment.getActivity())) {
            fragment.requestType = 2; // 获取token后加载下一页
            fragment.requestToken();
        } else {
            fragment.loadNextPage();
        }
    }
}
