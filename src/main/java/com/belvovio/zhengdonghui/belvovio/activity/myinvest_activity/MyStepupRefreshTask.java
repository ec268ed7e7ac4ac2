/*
 * Runs one second after a pull-down: when the saved token is near expiry it sets requestType to
 * the first-page action and fetches a token first, otherwise it reloads page 1.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

class MyStepupRefreshTask implements Runnable {
    final MyStepupFragment fragment;

    MyStepupRefreshTask(MyStepupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.networkHelper.isTokenExpiringSoon(fragment.getActivity())) {
            fragment.requestType = 1; // 获取token后加载第一页
            fragment.requestToken();
        } else {
            fragment.loadFirstPage();
        }
    }
}
