/*
 * Throttled click handler that opens the add-bank-card screen for a result, passing the pay
 * screen's payInfo and a from tag naming the pay activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 添加卡片点击
 */
class AccountPayAddCardClick extends ThrottledClickListener {

	final AccountPayActivity activity;

	AccountPayAddCardClick(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("payInfoData", activity.payInfo);

		intent.putExtra("from", "AccountPayActivity");
		intent.setClass(activity, AddBankCardActivity.class);
		// The result returns to AccountPayActivity with request code 1.
		activity.startActivityForResult(intent, 1);
	}

}
