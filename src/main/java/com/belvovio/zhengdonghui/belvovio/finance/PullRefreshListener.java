/*
 * Handles a pull-to-refresh gesture for AccountFragment2: with no network it only shows a message;
 * with an expired token it calls requestToken; otherwise it loads the stored token into the
 * fragment and requests the account information.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

/**
 * Pull to refresh listener: renews an expired token, otherwise reloads the account information.
 */
class PullRefreshListener implements RefreshableViewNew.RefreshListener {

    final AccountFragment2 fragment;

    PullRefreshListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            boolean isTimeOver = fragment.tokenManager.isTokenExpired(fragment.getActivity());
            if (isTimeOver) {
                DebugLog.info("new account-over time");
                fragment.requestToken();
            } else {
                /*When token is exist and available,request for account information.*/
                DebugLog.info("token ok");
                // The token is loaded before requestAccountInfo because
                // AccountInfoCallback.getHeaders reads fragment.oauthToken when the request is
                // built.
                fragment.oauthToken = fragment.tokenManager.loadToken(fragment.getActivity());
                fragment.requestAccountInfo();
            }
        } else {
            DebugLog.info("no net work");
            DialogHelper.showDialogMessage(fragment.getActivity(), "网络不可用，请检查您的网络！");
        }
    }
}
