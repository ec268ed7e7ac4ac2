/*
 * Loads the next page of transaction details: an expired token leads to requestToken with loadMode
 * MODE_LOAD_MORE, otherwise the stored token is loaded and loadNextPage runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class TransactionDetailsLoadMoreTask implements Runnable {


	final TransactionDetailsActivity activity;

	TransactionDetailsLoadMoreTask(TransactionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenStore.isTokenExpired(activity)) {
			activity.loadMode = TransactionDetailsActivity.MODE_LOAD_MORE;
			activity.requestToken();
		} else {
			activity.token = activity.tokenStore.loadToken(activity);
			activity.loadNextPage();
		}
	}

}
