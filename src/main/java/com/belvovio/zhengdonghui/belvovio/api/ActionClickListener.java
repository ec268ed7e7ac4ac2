/*
 * Handles a throttled click by first dismissing the owner's progressPopup, then opening the
 * activity whose class is taken from targetContext, with value passed under a key that depends on
 * action. Only the action strings "storage", "invest" and "debt" start an activity; any other
 * action only closes the popup.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ActionClickListener extends ThrottledClickListener{

	final String action,value;
	final Context context;
	final Context targetContext;
	final DialogHelper owner;
	ActionClickListener(DialogHelper owner,String action,String value,Context context,Context targetContext){
		this.owner=owner;
		this.action=action;
		this.value=value;
		this.context=context;
		this.targetContext=targetContext;
		
	}
	
	@Override
	
	protected void onThrottledClick(final View v) {
	
		// This runs before the action check, so the popup closes even when action matches no
		// branch.
		owner.progressPopup.dismiss();
		if(action.equals("storage")){
			Intent intent=new Intent();
			intent.putExtra("storage_id", value);
			intent.setClass(context, targetContext.getClass());
			context.startActivity(intent);
		}else if(action.equals("invest")){
			Intent intent=new Intent();
			intent.putExtra("username", value);
			// The "invest" and "debt" branches send the same username extra to the same target and
			// differ only in the type extra, "1" versus "2".
			intent.putExtra("type","1");
			intent.setClass(context, targetContext.getClass());
			context.startActivity(intent);
		}else if(action.equals("debt")){
			Intent intent=new Intent();
			intent.putExtra("username", value);
			intent.putExtra("type","2");
			intent.setClass(context, targetContext.getClass());
			context.startActivity(intent);
		}
	}
	
}
