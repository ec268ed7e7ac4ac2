/*
 * Positive-button handler for the about-us confirmation dialog: it closes the dialog, then asks
 * the activity to open the contact at the position stored at construction.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

/**
 * 确定监听
 */
class AboutUsConfirmListener implements DialogInterface.OnClickListener {
	final NewAboutUsActivity activity;
	final int position;

	AboutUsConfirmListener(NewAboutUsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.openContact(position);
	}

}
