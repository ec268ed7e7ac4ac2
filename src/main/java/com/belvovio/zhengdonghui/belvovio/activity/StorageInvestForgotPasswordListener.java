/*
 * Opens FindPasswordFirstActivity on a throttled click, passing the extra ctl with value "pay".
 * The invest screen is not finished, so it stays on the back stack.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class StorageInvestForgotPasswordListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestForgotPasswordListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ctl", "pay");
		intent.setClass(activity,FindPasswordFirstActivity.class);
		activity.startActivity(intent);
	}
}
