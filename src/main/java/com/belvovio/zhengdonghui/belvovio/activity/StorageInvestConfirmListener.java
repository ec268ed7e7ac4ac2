/*
 * Handles a confirm click in the popup. It closes the popup, then either refreshes the account
 * first or sends the confirmation with the stored token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class StorageInvestConfirmListener extends ThrottledClickListener {
	final StorageInvestActivity activity;

	StorageInvestConfirmListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.popupWindow.dismiss();

		if (activity.authHelper.isTokenExpired(activity)) {
			// pendingAction 1 marks confirm as the action waiting on the account request; the
			// submit listener uses 2 instead.
			activity.pendingAction = 1;
			activity.requestStorageAccount();
		} else {
			activity.oauthToken = activity.authHelper.readToken(activity);
			activity.requestInvestConfirm();
		}
	}
}
