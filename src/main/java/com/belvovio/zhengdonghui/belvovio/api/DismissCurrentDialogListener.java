/*
 * Throttled click listener that dismisses DialogHelper.sharedPopup when one exists; with no shared
 * popup the click does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

final class DismissCurrentDialogListener extends ThrottledClickListener{

	@Override
	protected void onThrottledClick(View v) {
	
		if(DialogHelper.sharedPopup!=null){
			
			DialogHelper.sharedPopup.dismiss();
		}
		
	}

}
