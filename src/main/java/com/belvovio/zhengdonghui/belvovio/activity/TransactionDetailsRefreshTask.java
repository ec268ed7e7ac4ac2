/*
 * Reloads transaction details: an expired token leads to requestToken with loadMode MODE_REFRESH,
 * otherwise the stored token is loaded and loadFirstPage runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class TransactionDetailsRefreshTask implements Runnable {


	final TransactionDetailsActivity activity;

	TransactionDetailsRefreshTask(TransactionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenStore.isTokenExpired(activity)) {
			activity.loadMode = TransactionDetailsActivity.MODE_REFRESH;
			activity.requestToken();
		} else {
			activity.token = activity.tokenStore.loadToken(activity);
			activity.loadFirstPage();
		}
	}

}
