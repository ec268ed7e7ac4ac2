/*
 * Closes the activity's popup window on a click passed through by the ThrottledClickListener base.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class NextPaymentDismissListener extends ThrottledClickListener {
	final TheNextPaymentActivity activity;

	NextPaymentDismissListener(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		// popupWindow may be null, in which case the click does nothing.
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}

}
