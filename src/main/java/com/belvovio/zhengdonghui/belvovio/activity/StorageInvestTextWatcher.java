/*
 * Parses the amount field on every edit into activity.minAmount, and falls back to 0 for anything
 * that is not a plain integer.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps minAmount in step with what is typed in the amount field, so the minus/plus buttons and
 * the investment check use the typed amount. The field shows "￥" before the number.
 */
class StorageInvestTextWatcher implements TextWatcher {
	final StorageInvestActivity activity;

	StorageInvestTextWatcher(StorageInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: "￥ 500" becomes 500, while "￥", "12.5" or a value beyond int range fail to
		// parse and give 0.
		String amount = s.toString().replace("\uffe5", "").trim();
		try {
			activity.minAmount = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			activity.minAmount = 0;
		}
	}
}
