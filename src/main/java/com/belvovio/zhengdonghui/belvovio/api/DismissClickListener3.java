/*
 * Throttled click listener that dismisses the progressPopup of the DialogHelper passed at
 * construction, not the static sharedPopup.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DismissClickListener3 extends ThrottledClickListener{

	final DialogHelper owner;
	
	DismissClickListener3(DialogHelper owner){
		this.owner=owner;
	}
	
	@Override
	protected void onThrottledClick(final View v) {
		
		owner.progressPopup.dismiss();
	}

}
