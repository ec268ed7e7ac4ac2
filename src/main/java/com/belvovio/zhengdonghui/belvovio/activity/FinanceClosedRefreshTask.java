/*
 * Runnable that asks the closed-finance activity to load the next page of results each time it
 * runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * 下一页请求
 */
class FinanceClosedRefreshTask implements Runnable {

	final NewFinanceClosedActivity activity;

	FinanceClosedRefreshTask(NewFinanceClosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadNextPage();
	}

}
