/*
 * Reacts to a pick in the payment-type list by showing the chosen name, showing the loader,
 * starting a reload for that type and closing the popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class NextPaymentItemClickListener implements AdapterView.OnItemClickListener {

	final TheNextPaymentActivity activity;

	NextPaymentItemClickListener(TheNextPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.typeText.setText((CharSequence) activity.typeNames.get(position));
		activity.loader.show(activity);
		// An expired token sends the work through fetchNextPayments with loadMode MODE_REFRESH;
		// otherwise the saved token is loaded first.
		if (activity.tokenManager.isTokenExpired(activity)) {
			activity.loadMode = TheNextPaymentActivity.MODE_REFRESH;
			activity.fetchNextPayments();
		} else {
			activity.token = activity.tokenManager.loadToken(activity);
			activity.fetchPaymentsByType();
		}
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}

}
