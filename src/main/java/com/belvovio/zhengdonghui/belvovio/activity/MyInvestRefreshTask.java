/*
 * Runnable that loads the next invest page, first fetching a new token when the stored one has
 * expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * token过期时重新获取，否则加载下一页
 */
class MyInvestRefreshTask implements Runnable {

	final MyInvestActivity activity;

	MyInvestRefreshTask(MyInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tokenStore.isTokenExpired(activity)) {
			// LOAD_MORE_MODE is stored before loadAccount runs, marking the pending load as a
			// next-page load.
			activity.loadMode = MyInvestActivity.LOAD_MORE_MODE;
			activity.loadAccount();
		} else {
			activity.token = activity.tokenStore.getToken(activity);
			activity.loadNextPage();
			
		}
	}

}
