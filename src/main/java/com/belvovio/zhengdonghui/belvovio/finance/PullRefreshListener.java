package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.Logger;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableView;

/**
 * Pull to refresh listener: renews an expired token, otherwise reloads the account information.
 */
class PullRefreshListener implements RefreshableView.OnRefreshListener {

    final AccountFragment2 fragment;

    PullRefreshListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            boolean isTimeOver = fragment.tokenManager.isTokenExpired(fragment.getActivity());
            if (isTimeOver) {
                Logger.info("new account-over time");
                fragment.requestToken();
            } else {
                /*When token is exist and available,request for account information.*/
                Logger.info("token ok");
                fragment.oauthToken = fragment.tokenManager.loadToken(fragment.getActivity());
                fragment.requestAccountInfo();
            }
        } else {
            Logger.info("no net work");
            DialogHelper.showDialogMessage(fragment.getActivity(), "网络不可用，请检查您的网络！");
        }
    }
}
