/*
 * Throttled click handler that dismisses the total score activity's popupWindow; dismiss is called
 * without a null check, so the popup must already exist.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 消失点击
 */
class TotalScoreDismissClick extends ThrottledClickListener {

	final MyTotalScoreActivity activity;

	TotalScoreDismissClick(MyTotalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.popupWindow.dismiss();
	}

}
