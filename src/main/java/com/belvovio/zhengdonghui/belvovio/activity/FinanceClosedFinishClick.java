/*
 * Plain, unthrottled click handler that closes the closed-finance activity by calling finish on
 * it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 结束点击
 */
class FinanceClosedFinishClick implements View.OnClickListener {

	final NewFinanceClosedActivity activity;

	FinanceClosedFinishClick(NewFinanceClosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
