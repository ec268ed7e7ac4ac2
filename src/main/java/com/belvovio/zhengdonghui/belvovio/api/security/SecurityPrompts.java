/*
 * Static checks run before money-related actions. Each reads a stored flag and, when the check
 * fails, shows a dialog or starts a screen and returns true so the caller can stop; false means
 * nothing was shown. Both identification checks are skipped entirely in MyApp debug mode, but the
 * payment-password check has no debug bypass. The dialog buttons hand off to
 * StartIdentificationListener, SetPayPasswordClickListener and CancelDialogListener.
 */
package com.belvovio.zhengdonghui.belvovio.api.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

/**
 * Security prompts for the app.
 */
public class SecurityPrompts {
	
	/**
	 * The dialog has only a confirm button, which opens IdentificationActivity for result with
	 * request code 3 through StartIdentificationListener.
	 */
	public static final boolean promptIdentification(Activity  activity,String username,String password,String cellphone) {
		
		boolean promptDisplayed = false;
		
		if (!(MyApp.getInstance().isDebugMode()) && !(AppPrefs.isIdCardVerified(activity))) {
			
			final TextView textView=new TextView(activity);
			textView.setText("\n为保证资金安全，请进行身份认证！\n");
			textView.setPadding(0, 30, 0, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			
			final Dialog dialog= new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_Material_Light_Dialog_Alert)).
					setView(textView).
					setPositiveButton("马上认证",new StartIdentificationListener(username,password,cellphone,activity)).create();
			if(!dialog.isShowing()){
				
				dialog.show();
			}
			promptDisplayed = true;
			
		}
		
		return promptDisplayed;
	}
	
	private static final int identifyRequestCode = 3;
	/**
	 * Under the same debug and verification checks as promptIdentification, this starts
	 * IdentifiCardActivity directly, with the caller's requestCode and no dialog.
	 */
	public static final boolean startIdentification(Activity  activity,int requestCode) {
		
		boolean promptDisplayed = false;
		
		if (!(MyApp.getInstance().isDebugMode()) && !(AppPrefs.isIdCardVerified(activity))) {
			
			Intent intent=new Intent(activity,IdentifiCardActivity.class);
			activity.startActivityForResult(intent, requestCode);
			promptDisplayed = true;
			
		}
		
		return promptDisplayed;
	}

	
	public static final boolean promptPaymentPassword(Activity activity,
			String username) {

		boolean promptDisplayed = false;

		// Any status other than "1" counts as not set; getPayPwdStatus must not return null, or
		// equals throws.
		if (!(AppPrefs.getPayPwdStatus(activity).equals("1"))) {

			final TextView textView = new TextView(activity);
			textView.setText("\n为保证资金安全，请设置支付密码！\n");
			textView.setPadding(0, 30, 0, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);

			// Unlike the identification prompt, this dialog also has a decline button, which only
			// closes it.
			final Dialog dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(
							activity,
							android.R.style.Theme_Material_Light_Dialog_Alert))
					.setView(textView)
					.setPositiveButton("马上设置",
							new SetPayPasswordClickListener(username, activity))
					.setNegativeButton("暂不设置",new CancelDialogListener()).create();
			if (!dialog.isShowing()) {

				dialog.show();
			}
			promptDisplayed = true;

		}

		return promptDisplayed;
	}
	
	
	
}
