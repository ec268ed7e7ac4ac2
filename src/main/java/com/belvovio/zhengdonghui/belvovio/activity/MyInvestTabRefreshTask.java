/*
 * Runnable that reloads the invest list from its first page, fetching a new token first when the
 * stored one has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * token过期时重新获取，否则加载第一页
 */
class MyInvestTabRefreshTask implements Runnable {

	final MyInvestActivity activity;

	MyInvestTabRefreshTask(MyInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenStore.isTokenExpired(activity)) {
			// REFRESH_MODE, unlike LOAD_MORE_MODE in MyInvestRefreshTask, marks this as a
			// first-page load.
			activity.loadMode = MyInvestActivity.REFRESH_MODE;
			activity.loadAccount();
		} else {
			activity.token = activity.tokenStore.getToken(activity);
			activity.loadFirstPage();
		}
	}

}
