/*
 * Runs when a refresh is triggered on ChooseBankActivity's list. With a network it reloads the
 * bank list, and BankHandler ends the refresh when that result arrives. Without a network it only
 * shows a network-unavailable message dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

class BankRefreshListener implements RefreshableViewNew.RefreshListener {
    final ChooseBankActivity activity;

    BankRefreshListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.loadBankList();
        } else {
            DialogHelper.showDialogMessage(activity,
                    "网络不可用，请检查您的网络！");
        }
    }
}
