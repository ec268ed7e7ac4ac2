/*
 * Pull-to-refresh listener for the finance page. It reloads the invest data through
 * requestInvestData only when NetworkUtil reports a network. Otherwise it shows a
 * network-unavailable dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

class RefreshListener implements RefreshableViewNew.RefreshListener {
  final NewFinanceFragment fragment;

  RefreshListener(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(RefreshableViewNew view) {
    boolean networkAvailable = NetworkUtil.isNetworkAvailable(fragment.getActivity());
    if (networkAvailable) {
      fragment.requestInvestData();
    } else {
      DialogHelper.showDialogMessage(fragment.getActivity(), "网络不可用，请检查您的网络！");
    }
  }
}
