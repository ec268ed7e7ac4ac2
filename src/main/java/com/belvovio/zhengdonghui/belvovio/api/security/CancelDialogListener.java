/*
 * Dialog button listener that only dismisses its own dialog, whichever button was pressed.
 */
package com.belvovio.zhengdonghui.belvovio.api.security;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		
	}

}
