/*
 * Throttled click handler for the about-us screen that asks the activity to show a confirmation
 * dialog before calling the customer service hotline.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 呼叫点击
 */
class AboutUsCallClick extends ThrottledClickListener {

	final NewAboutUsActivity activity;

	AboutUsCallClick(NewAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.showConfirmDialog("", "是否呼叫示例平台客服热线", 24);
	}

}
