/*
 * Opens the tapped row of FinanceFragment3's first list by passing zero-based list number 0 and
 * the row position to openItem.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;
import android.widget.AdapterView;

class FirstListClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FinanceFragment3 owner;
	FirstListClickListener(FinanceFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long id) {
		owner.openItem(0,i);

	}
}
