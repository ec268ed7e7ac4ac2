/*
 * List item click listener for the closed-finance screen whose handler body is empty, so tapping
 * an item has no effect at all.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 项目点击
 */
class FinanceClosedItemClick implements AdapterView.OnItemClickListener {

	final NewFinanceClosedActivity activity;

	FinanceClosedItemClick(NewFinanceClosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击项目时不做处理
	}

}
