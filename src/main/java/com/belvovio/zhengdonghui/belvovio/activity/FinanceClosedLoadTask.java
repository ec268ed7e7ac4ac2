/*
 * Runnable that, each time it runs, asks the closed-finance activity to load its first page.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * 第一页请求
 */
class FinanceClosedLoadTask implements Runnable {

	final NewFinanceClosedActivity activity;

	FinanceClosedLoadTask(NewFinanceClosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFirstPage();
	}

}
