/*
 * Closes the shared popupWindow on a throttled click without sending a request; pendingAction and
 * the token stay as they were.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class StorageInvestDismissListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestDismissListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.popupWindow.dismiss();
	}
}
