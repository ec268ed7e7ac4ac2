/*
 * Logs each tap on FinanceFragment3's third list, then opens the tapped row through openItem.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class ThirdListClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FinanceFragment3 owner;
	ThirdListClickListener(FinanceFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		DebugLog.trace("list view3 --position:"+i+"  --id:"+ id);
		// 2 is the zero-based list number; the row position i is passed unchanged.
		owner.openItem(2,i);
	}

}
