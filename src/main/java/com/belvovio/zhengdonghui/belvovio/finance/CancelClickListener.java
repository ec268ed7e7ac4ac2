/*
 * Dismisses the coupon confirmation dialog when its cancel button is pressed; the
 * CouponItemClickListener it holds is never read.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final CouponItemClickListener parentListener;
	CancelClickListener(CouponItemClickListener parentListener) { this.parentListener = parentListener; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
