/*
 * Throttled click handler on the invitation code screen that starts FansCenterActivity with an
 * intent carrying no extras, so the new screen gets no data from this one.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 粉丝中心点击
 */
class InvitationFansCenterClick extends ThrottledClickListener {

	final MyInvitationCodeActivity activity;

	InvitationFansCenterClick(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FansCenterActivity.class);
		activity.startActivity(intent);
	}

}
