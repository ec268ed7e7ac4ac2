/*
 * Handles the confirm button of the cash-coupon dialog by showing a progress dialog and starting
 * the withdrawal, first renewing the OAuth token if it is close to expiry.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final CouponItemClickListener parentListener;
	ConfirmClickListener(CouponItemClickListener parentListener) { this.parentListener = parentListener; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parentListener.fragment.progressHelper.showProgress(parentListener.fragment.getActivity());
		// The literal 3 equals the fragment's private ACTION_WITHDRAW, so TokenHandler calls
		// requestWithdraw once the new token is saved.
		if (parentListener.fragment.authHelper.isTokenExpiringSoon(parentListener.fragment.getActivity())) {
			parentListener.fragment.pendingAction = 3; // withdraw after the token is refreshed
			parentListener.fragment.requestOauthToken();
		} else {
			parentListener.fragment.requestWithdraw();
		}
	}
}
