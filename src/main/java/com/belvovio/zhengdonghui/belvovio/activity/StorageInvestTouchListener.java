/*
 * Sets isChecked, so the next increase restarts at 100, and sets the amount hint. Returning false
 * lets the view still handle the touch.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.MotionEvent;
import android.view.View;

class StorageInvestTouchListener implements View.OnTouchListener {
	final StorageInvestActivity activity;
	
	StorageInvestTouchListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.amountEditText.setHint("\uffe50");
		activity.isChecked = true;
		return false;
	}
}
