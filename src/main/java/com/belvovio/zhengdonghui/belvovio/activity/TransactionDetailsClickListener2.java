/*
 * Passes each click that the ThrottledClickListener base forwards to onThrottledClick to the
 * activity's showFilterPopup, with the clicked view.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransactionDetailsClickListener2 extends ThrottledClickListener {

	

	final TransactionDetailsActivity activity;

	TransactionDetailsClickListener2(TransactionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		activity.showFilterPopup(v);
	}

}
