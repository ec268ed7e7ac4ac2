/*
 * On pull-to-refresh in FinanceFragment3, reloads the data when the network is available,
 * otherwise shows a fixed network-unavailable message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

class PullRefreshListener2 implements RefreshableViewNew.RefreshListener  {

    final FinanceFragment3 owner;
    PullRefreshListener2(FinanceFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            // Focus moves to noviceLayout before loading; being focusable in touch mode is needed
            // for requestFocus to succeed on a touch screen.
            owner.noviceLayout.setFocusable(true);
            owner.noviceLayout.setFocusableInTouchMode(true);
            owner.noviceLayout.requestFocus();

            owner.loadData();
        }else{
            DialogHelper.showDialogMessage(owner.getActivity(), "网络不可用，请检查您的网络！");
        }
    }
}
