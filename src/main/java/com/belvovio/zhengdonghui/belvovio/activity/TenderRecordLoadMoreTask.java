/*
 * Loads further tender records: an expired token leads to fetchTenderRecordsSecure with loadMode
 * MODE_LOAD_MORE, otherwise the saved token is loaded and refetchTenderRecords runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class TenderRecordLoadMoreTask implements Runnable {
	final TenderRecordActivity activity;

	TenderRecordLoadMoreTask(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenManager.isTokenExpired(activity)) {
			activity.loadMode = TenderRecordActivity.MODE_LOAD_MORE;
			activity.fetchTenderRecordsSecure();
		} else {
			activity.token = activity.tokenManager.loadToken(activity);
			activity.refetchTenderRecords();
		}
	}
}
