/*
 * Loads further payments: an expired token leads to fetchNextPayments with loadMode set to
 * MODE_LOAD_MORE, otherwise the saved token is loaded into the activity and loadMorePayments runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class NextPaymentLoadMoreTask implements Runnable {

	final TheNextPaymentActivity activity;

	NextPaymentLoadMoreTask(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenManager.isTokenExpired(activity)) {
			activity.loadMode = TheNextPaymentActivity.MODE_LOAD_MORE;
			activity.fetchNextPayments();
		} else {
			activity.token = activity.tokenManager.loadToken(activity);
			activity.loadMorePayments();
		}
	}
}
