/*
 * Reacts to a pick in the popup list by showing the chosen item's text, showing the loading
 * dialog, reloading through loadFirstPage and closing the popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class TransactionDetailsItemClickListener implements AdapterView.OnItemClickListener {


	final TransactionDetailsActivity activity;

	TransactionDetailsItemClickListener(TransactionDetailsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectText.setText((CharSequence) activity.spinnerItems.get(position));
		activity.loadingDialog.show(activity);
		// An expired token goes through requestToken with loadMode MODE_REFRESH; otherwise the
		// stored token is loaded first.
		if (activity.tokenStore.isTokenExpired(activity)) {
			activity.loadMode = TransactionDetailsActivity.MODE_REFRESH;
			activity.requestToken();
		} else {
			activity.token = activity.tokenStore.loadToken(activity);
			activity.loadFirstPage();
		}
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}

}
