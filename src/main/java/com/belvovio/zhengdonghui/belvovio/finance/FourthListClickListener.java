/*
 * Logs each tap on FinanceFragment3's fourth list, then opens the tapped row through openItem.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class FourthListClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FinanceFragment3 owner;
	FourthListClickListener(FinanceFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		DebugLog.trace("list view4 --position:"+i+"  --id:"+ id);
		// 3 is the zero-based list number; the row position i is passed unchanged.
		owner.openItem(3,i);
	}
}
