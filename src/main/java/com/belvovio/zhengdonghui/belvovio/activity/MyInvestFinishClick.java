/*
 * Plain, unthrottled click handler that closes the invest activity by calling finish on it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 结束点击
 */
class MyInvestFinishClick implements View.OnClickListener {

	final MyInvestActivity activity;

	MyInvestFinishClick(MyInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
