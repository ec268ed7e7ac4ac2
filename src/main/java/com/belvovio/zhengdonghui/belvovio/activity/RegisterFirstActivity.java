/*
 * Runs the first registration step, which collects a phone number, an SMS code and an invitation
 * code. Click listeners, which receive the activity, drive sendSmsCode and checkInvitationCode.
 * Replies come back to SendSmsHandler and InvitationHandler, which read and write the activity's
 * fields. A successful SMS send starts a 60-second countdown that locks the send button. An
 * accepted invitation code opens RegisterSecondActivity with the phone and invitation code as
 * extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFirstActivity extends AppCompatActivity {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private RequestQueue requestQueue;
	private CodeTimer codeTimer;
	DialogHelper dialogUtils;
	EditText phoneEdit;
	EditText codeEdit;
	EditText inviteEdit;
	String invitationCode = "";
	String phone = "";
	String codeText = "";
	private TextView sendCodeButton;
	private Button nextButton;

	SendSms sendSmsResult;
	InvitationHandler invitationHandler = new InvitationHandler(this);
	SendSmsHandler sendSmsHandler = new SendSmsHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		nextButton = (Button)findViewById(R.id.register_first_btn);

		titleText.setText("注册");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		phoneEdit = (EditText) findViewById(R.id.register_first_et1);
		codeEdit = (EditText) findViewById(R.id.register_first_et2);
		inviteEdit = (EditText) findViewById(R.id.register_first_et3);
		sendCodeButton = (TextView)findViewById(R.id.register_first_btn1);
		dialogUtils = new DialogHelper();
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		backButton.setOnClickListener(new RegisterFirstCloseListener(this));
		// 60,000 ms in total with a tick every 1,000 ms. It is built here, and the shown code
		// starts it only when SendSmsHandler gets a result.
		codeTimer = new CodeTimer(60000, 1000);
		sendCodeButton.setOnClickListener(new PhoneNextClickListener(this));
		nextButton.setOnClickListener(new VerifyCodeSubmitListener(this));
	}
	/**
	 * Accepts exactly 11 digits starting with 1: "10000000000" matches, while a 10-digit string or
	 * one with a leading + does not. The pattern is compiled again on each call.
	 */
	public boolean isValidPhone(String phoneNum) {
		String pattern = "^1\\d{10}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}
	/**
	 * Shows a progress dialog, which SendSmsHandler dismisses on either outcome.
	 */
	final void sendSmsCode() {
		dialogUtils.showProgress(this);
		try {
			new ApiClient().sendSms(this, requestQueue, new SendSmsCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注册页面 在onResume 方法中添加
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}
	/**
	 * Builds the plain query type=invitation_code_status&invitationcode=<code> from the current
	 * invitationCode field, encrypts it with ApiClient.encryptParam, and posts it through
	 * noAuthCheck. InvitationHandler then closes the progress dialog.
	 */
	final void checkInvitationCode() {
		dialogUtils.showProgress(this);
		String str = "type=invitation_code_status" + "&" + "invitationcode=" + invitationCode;
		Log.i("tag", "strrrr=" + str);
		try {
			ApiClient api = new ApiClient();
			str = ApiClient.encryptParam(this, str);
			api.noAuthCheck(this, str, requestQueue, new InvitationCodeCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; key repeats fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	// 倒数计时
	class CodeTimer extends CountDownTimer{
		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		/**
		 * After the full minute, re-enables the button and restores the background and text colour
		 * that SendSmsHandler had swapped for grey ones.
		 */
		@Override
		public void onFinish() {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("重发(0)");
			sendCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_btn_code));
			sendCodeButton.setTextColor(getResources().getColor(R.color.finance_cricl));
		}

		/**
		 * Integer division floors the remaining time, so 59,500 ms left shows a count of 59.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText("重发(" + millisUntilFinished / 1000 + ")");
		}
	}
	/*
	 *	验证码已发送 回调	 
	 */
	static class SendSmsHandler extends Handler{
		WeakReference<RegisterFirstActivity> activityRef;
		SendSmsHandler(RegisterFirstActivity activity){
			activityRef = new WeakReference<RegisterFirstActivity>(activity);
		}
		/**
		 * A non-null SendSms counts as sent: the result is stored, the button is greyed and the
		 * countdown is started. Null means the request failed, so only an error dialog appears and
		 * the button stays usable.
		 */
		@Override
		public void handleMessage(Message msg) {
			RegisterFirstActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			SendSms result = (SendSms) msg.obj;
			if (result != null) {
				activity.dialogUtils.dismissProgress();
				activity.sendSmsResult = result;
				activity.sendCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.gray_btn_code));
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.finance_guding_gray));
				activity.codeTimer.start();
				Toast.makeText(activity, "验证码发送成功！", Toast.LENGTH_SHORT).show();
			} else {
				activity.dialogUtils.dismissProgress();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}	
	}
	/**
	 * 验证邀请码 回调
	 */
	static class InvitationHandler extends Handler{
		WeakReference<RegisterFirstActivity> activityRef;
		InvitationHandler(RegisterFirstActivity activity){
			activityRef = new WeakReference<RegisterFirstActivity>(activity);
		}
		/**
		 * The reply is a status string. "1" accepts the code and moves on to
		 * RegisterSecondActivity with the phone and invitationCode fields as they stand now. Any
		 * other string shows an invalid-code message, and null shows a network error. Both
		 * branches close the progress dialog.
		 */
		@Override
		public void handleMessage(Message msg) {
			RegisterFirstActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			String result = (String) msg.obj;
			if (result != null) {
				activity.dialogUtils.dismissProgress();
				if (result.equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("phone", activity.phone);
					intent.putExtra("invitationcode", activity.invitationCode);
					intent.setClass(activity, RegisterSecondActivity.class);
					activity.startActivity(intent);
				} else {
					DialogHelper.showDialogMessage(activity, "邀请码错误！");
				}
			} else {
				activity.dialogUtils.dismissProgress();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
}
