/*
 * Raises the amount by one unitPrice step, first rounding down to a whole unit.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class StorageInvestIncreaseListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestIncreaseListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		// StorageInvestTouchListener sets isChecked. The next increase then clears the flag and
		// resets the amount to 0 and the unit to 100, so the result is exactly 100.
		if (activity.isChecked) {
			activity.isChecked =false;
			activity.minAmount = 0;
			activity.unitPrice = 100;
			activity.minAmount = activity.minAmount / activity.unitPrice * activity.unitPrice + activity.unitPrice;
			activity.amountEditText.setText("\uffe5" + activity.minAmount);
		}else {
			// For example, 250 with unit 100 gives 250/100*100+100 = 300.
			activity.minAmount = activity.minAmount / activity.unitPrice * activity.unitPrice + activity.unitPrice;
			activity.amountEditText.setText("\uffe5" + activity.minAmount);
		}
	}
}
