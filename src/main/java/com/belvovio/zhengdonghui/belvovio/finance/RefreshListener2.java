/*
 * Pull-to-refresh handler for the home page. It clears pageViews and reloads the index when the
 * network is available; otherwise it shows a network message and sends what 1 to refreshHandler
 * after 2000 ms.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

import java.util.ArrayList;

//重新加载首页
class RefreshListener2 implements RefreshableViewNew.RefreshListener {
    final  HomeFragment fragment;
    RefreshListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        // pageViews is replaced before the network check, so it is empty on both paths until
        // loadIndex refills it.
        fragment.pageViews= new ArrayList<>();
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.loadIndex();
        } else {
            DialogHelper.showDialogMessage(fragment.getActivity(),
                    "网络不可用，请检查您的网络！");
            fragment.refreshHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }
}
