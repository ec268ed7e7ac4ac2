/*
 * Runs when the user pulls to refresh the account screen. With a network available, it either
 * fetches a new OAuth token or reuses the stored one and loads account info directly. Without a
 * network it only shows a message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

class RefreshListener3 implements RefreshableViewNew.RefreshListener {

    final AccountFragment fragment;

    RefreshListener3(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        //检查网络
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // tokenManager decides whether the stored token can still be used. When it cannot,
            // only the token request is started here.
            if (fragment.tokenManager.needsRefresh(fragment.getActivity())) {
                fragment.fetchOauthToken();
            } else {
                // reuse the stored token
                fragment.oauthToken = fragment.tokenManager.getToken(fragment.getActivity());
                fragment.fetchAccountInfo();
            }
        } else {//无网络
            DebugLog.info("no net work");
            DialogHelper.showDialogMessage(fragment.getActivity(), "网络不可用，请检查您的网络！");
        }
    }
}
