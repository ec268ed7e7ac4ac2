/*
 * Finishes StorageInvestActivity on each click, with no throttling, unlike this screen's other
 * click listeners.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class StorageInvestCloseListener implements View.OnClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestCloseListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
