/*
 * Plain, unthrottled click handler that closes the about-us activity by calling finish on it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 结束点击
 */
class AboutUsFinishClick implements View.OnClickListener {

	final NewAboutUsActivity activity;

	AboutUsFinishClick(NewAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
