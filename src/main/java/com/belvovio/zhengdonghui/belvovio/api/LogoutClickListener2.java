/*
 * Dialog button listener that dismisses the dialog, clears the stored session through AppPrefs and
 * opens LoginActivity with a fixed message string in the "from" extra.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;

final class LogoutClickListener2 implements DialogInterface.OnClickListener{

	final Context context;
	LogoutClickListener2(Context context){
		
		this.context=context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		dialog.dismiss();
		// The session is cleared before the login screen is started, not after it.
		AppPrefs.clearSessionData(context);
		Intent intent=new Intent(context, LoginActivity.class);
		intent.putExtra("from", "登陆失效，请重新登陆");
		context.startActivity(intent);
	}
	
}
