/*
 * Dialog button listener that closes the dialog and opens SetPayPasswordActivity for result with
 * request code 0, passing the username extra, so the result returns to the given activity's
 * onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.api.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.SetPayPasswordActivity;

final class SetPayPasswordClickListener implements DialogInterface.OnClickListener{
	
	final String username;
	final Activity activity;
	
	SetPayPasswordClickListener(String username,Activity activity){
		this.username=username;
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		Intent intent=new Intent();
	    intent.putExtra("username", username);
	    intent.setClass(activity, SetPayPasswordActivity.class);
	    activity.startActivityForResult(intent, 0);
	}
}
