/*
 * Throttled click handler that first has the invitation activity prepare its share platforms, then
 * opens the share panel through shareService, in that order on every tap.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvitationRefreshClick extends ThrottledClickListener {

	final MyInvitationCodeActivity activity;

	InvitationRefreshClick(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.shareToPlatforms();

		activity.shareService.openShare(activity, false);
	}

}
