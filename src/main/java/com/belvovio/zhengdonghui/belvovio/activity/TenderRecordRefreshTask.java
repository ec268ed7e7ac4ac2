/*
 * Refreshes tender records: an expired token leads to fetchTenderRecordsSecure with loadMode
 * MODE_REFRESH, otherwise the saved token is loaded and fetchTenderRecords runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class TenderRecordRefreshTask implements Runnable {
	final TenderRecordActivity activity;

	TenderRecordRefreshTask(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenManager.isTokenExpired(activity)) {
			activity.loadMode = TenderRecordActivity.MODE_REFRESH;
			activity.fetchTenderRecordsSecure();
		} else {
			activity.token = activity.tokenManager.loadToken(activity);
			activity.fetchTenderRecords();
		}
	}
}
