/*
 * Throttled click handler on the total score screen whose only action is asking the activity to
 * show its popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TotalScoreRefreshClick extends ThrottledClickListener {

	final MyTotalScoreActivity activity;

	TotalScoreRefreshClick(MyTotalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.showPopup();
	}

}
