/*
 * Dialog button listener that closes the dialog and opens IdentificationActivity for result,
 * passing username, password and cellphone as string extras.
 */
package com.belvovio.zhengdonghui.belvovio.api.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.IdentificationActivity;

final class StartIdentificationListener implements DialogInterface.OnClickListener{

	final String username,password,cellphone;
	final Activity activity;
	
	StartIdentificationListener(String username,String password,String cellphone,Activity activity){
		
		this.username=username;
		this.password=password;
		this.cellphone=cellphone;
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		Intent intent=new Intent();
		intent.putExtra("username", username);

		intent.putExtra("password", password);
		intent.putExtra("cellphone", cellphone);
		intent.setClass(activity, IdentificationActivity.class);
		
		// Code 3 has the same value as SecurityPrompts' identifyRequestCode, so callers of
		// promptIdentification should look for 3 in onActivityResult.
		activity.startActivityForResult(intent, 3);
	}

}
