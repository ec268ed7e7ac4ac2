/*
 * Finishes StorageInvstRecordActivity on each click, with no throttling, closing the record
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class StorageRecordCloseListener implements View.OnClickListener {
	final StorageInvstRecordActivity activity;

	StorageRecordCloseListener(StorageInvstRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
