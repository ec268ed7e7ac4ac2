/*
 * Starts a transfer on a click passed through by the ThrottledClickListener base: with an expired
 * token it calls requestToken alone, otherwise it loads the stored token and calls submitTransfer.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransferSubmitClickListener extends ThrottledClickListener {

	final TransferToAvailableBlanceActivity activity;

	TransferSubmitClickListener(TransferToAvailableBlanceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		if (activity.tokenStore.isTokenExpired(activity)) {
			activity.requestToken();
		} else {
			activity.token = activity.tokenStore.loadToken(activity);
			activity.submitTransfer();
		}
	}


}
