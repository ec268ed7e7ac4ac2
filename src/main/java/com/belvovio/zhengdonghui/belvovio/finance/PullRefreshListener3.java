package com.belvovio.zhengdonghui.belvovio.finance;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;

/**
 * Pull-to-refresh listener. Cancels the running timer, checks the network and reloads
 * the data; without network it shows a message, posts 1 to refreshHandler after 2s
 * and finishes the refresh.
 */
class PullRefreshListener3 implements RefreshableViewNew.RefreshListener {

	final HomeFragment2 owner;

	PullRefreshListener3(HomeFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(RefreshableViewNew view) {
		DebugLog.info("refresh---start");

		// The timer is cancelled before reloading so it cannot fire during the refresh. It may be
		// null if it was never started.
		if (owner.timer != null) {
			owner.timer.cancel();

		}
		if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {

			// A pull restarts the chain from page 1 of the banners, as the fragment's own listener does.
			owner.pageIndex = 1;
			owner.loadBanners();
		} else {
			DialogHelper.showDialogMessage(owner.getActivity(),
					"网络不可用，请检查您的网络！");
			// what 1 reaches refreshHandler 2000 ms later, while the refresh indicator below is
			// closed at once.
			owner.refreshHandler.sendEmptyMessageDelayed(1, 2000);
			owner.refreshView.finishRefresh();
		}

		DebugLog.info("refresh---finish");

	}

}
