/*
 * Lowers the chosen amount by one unitPrice step, never going below one unit.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class StorageInvestDecreaseListener extends ThrottledClickListener {
	final StorageInvestActivity activity;
	
	StorageInvestDecreaseListener(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		// Below two units the amount is clamped to exactly one unit. For example, with unitPrice
		// 100, a value of 150 becomes 100.
		if (activity.minAmount < 2 * activity.unitPrice) {
			activity.minAmount = activity.unitPrice;
			activity.amountEditText.setText("\uffe5" + activity.unitPrice);
		}else {
			// Integer division first rounds down to a whole unit, then one unit is removed. For
			// example, 350 with unit 100 gives 350/100*100-100 = 200.
			activity.minAmount = activity.minAmount/activity.unitPrice*activity.unitPrice - activity.unitPrice;
			activity.amountEditText.setText("\uffe5" + activity.minAmount);
		}
	}
}
