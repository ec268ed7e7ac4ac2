/*
 * Finishes the transaction-details activity when the view it is attached to is clicked; the view
 * argument is ignored.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class TransactionDetailsCloseListener implements View.OnClickListener {


	final TransactionDetailsActivity activity;

	TransactionDetailsCloseListener(TransactionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}


}
