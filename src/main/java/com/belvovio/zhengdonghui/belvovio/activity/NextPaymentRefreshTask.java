/*
 * Refreshes payments: an expired token leads to fetchNextPayments with loadMode MODE_REFRESH,
 * otherwise the saved token is loaded into the activity and fetchPaymentsByType runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class NextPaymentRefreshTask implements Runnable {

	final TheNextPaymentActivity activity;

	NextPaymentRefreshTask(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenManager.isTokenExpired(activity)) {
			activity.loadMode = TheNextPaymentActivity.MODE_REFRESH;
			activity.fetchNextPayments();
		} else {
			activity.token = activity.tokenManager.loadToken(activity);
			activity.fetchPaymentsByType();
		}
	}
}
