/*
 * Forwards each click that the ThrottledClickListener base passes to onThrottledClick on to the
 * activity's showTypePopup, handing it the clicked view.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class NextPaymentClickListener2 extends ThrottledClickListener {
	final TheNextPaymentActivity activity;

	NextPaymentClickListener2(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View arg0) {
		activity.showTypePopup(arg0);
	}
}
