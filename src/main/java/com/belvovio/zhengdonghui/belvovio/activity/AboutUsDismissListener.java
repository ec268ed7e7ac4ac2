/*
 * Negative-button handler for the about-us dialog that only closes the dialog, leaving the
 * activity untouched and opening no contact.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

/**
 * 消失监听
 */
class AboutUsDismissListener implements DialogInterface.OnClickListener {

	final NewAboutUsActivity activity;

	AboutUsDismissListener(NewAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
