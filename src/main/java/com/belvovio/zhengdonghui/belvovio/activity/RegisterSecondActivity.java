/*
 * Runs the second registration step, where the user sets a login password for the phone and
 * invitation code received as intent extras. submitRegistration sends the registration.
 * ConfirmHandler takes the reply, resets stored preferences to the new user and password, and
 * calls fetchAccountInfo to log in. TokenHandler stores an OAuth token and, once registration has
 * also been confirmed, shows a success dialog whose button is handled by
 * RegisterSuccessDialogListener. checkPasswords reports the first password rule that fails.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.RegisterCofirmBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 新用户注册 第二个界面
 */
public class RegisterSecondActivity extends AppCompatActivity {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private RequestQueue requestQueue;
	private Button submitButton;
	EditText passwordEdit;
	EditText confirmEdit;
	private TokenPreferences tokenStore;
	DialogHelper dialogUtils;
	String phone = "";
	String invitationCode = "";
	/**
	 * Set by ConfirmHandler. TokenHandler shows the success dialog only while this is non-null.
	 */
	RegisterCofirmBean confirmResult;
	String password = "";
	String confirmPassword = "";
	TokenHandler tokenHandler = new TokenHandler(this);

	ConfirmHandler confirmHandler = new ConfirmHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_second);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		submitButton = (Button)findViewById(R.id.register_second_btn);

		titleText.setText("注册");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		passwordEdit = (EditText) findViewById(R.id.register_first_et2);
		confirmEdit = (EditText) findViewById(R.id.register_first_et3);
		tokenStore = new TokenPreferences();
		dialogUtils = new DialogHelper();
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		Intent intent = getIntent();
		// These extras are put by RegisterFirstActivity. getStringExtra returns null if a key is
		// missing, which replaces the empty defaults.
		phone = intent.getStringExtra("phone");
		invitationCode = intent.getStringExtra("invitationcode");
		backButton.setOnClickListener(new RegisterSecondCloseListener(this));
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this));

	}
	final void submitRegistration() {
		// The dialog stays up across the chained requests. ConfirmHandler closes it on failure,
		// and TokenHandler closes it when a token arrives after a confirmed registration or when
		// no token arrives.
		dialogUtils.showProgress(this);
		try {
			new ApiClient().register(this, requestQueue, new RegisterCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fetchAccountInfo() {
		try {
			new ApiClient().login(this, requestQueue, new RegisterLoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void fetchUserSettings() {
		try {
			ApiClient api = new ApiClient();
			api.accessToken(this, requestQueue, new RegisterTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置登录密码 页面 在onResume 方法中添加
		MobclickAgent.onPageStart("设置登录密码");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置登录密码");
		MobclickAgent.onPause(this);
	}
	/**
	 * Rules are checked in order and the first failure's message is shown. Length must be 6 to 20
	 * inclusive, so "abc12" (5 characters) fails on length even if the confirmation matches, while
	 * "abc123" against "abc124" fails on the mismatch. Returns true only when both rules pass.
	 */
	final boolean checkPasswords() {
		if (password.length() < 6 || password.length() > 20) {
			DialogHelper.showDialogMessage(this, "密码必须为6-20位的数字或字母组成!");
		} else if (!confirmPassword.equals(password)) {
			DialogHelper.showDialogMessage(this, "两次密码输入不一致!");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	static class TokenHandler extends Handler{
		WeakReference<RegisterSecondActivity> activityRef;
		TokenHandler(RegisterSecondActivity activity){
			activityRef = new WeakReference<RegisterSecondActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			RegisterSecondActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			Oauth_Token token = (Oauth_Token) msg.obj;
			if (token != null) {

				// The token is saved even if registration has not been confirmed; the success
				// dialog waits for both.
				activity.tokenStore.saveToken(activity, token);
				if (activity.confirmResult != null) {
					activity.dialogUtils.dismissProgress();
					TextView tp = new TextView(activity);
					tp.setText("\n注册成功!\n");
					tp.setPadding(0, 30, 0, 10);
					tp.setGravity(Gravity.CENTER);
					tp.setTextSize(16);
					// The themed wrapper gives the dialog the Material light alert style, and the
					// plain TextView replaces a title and message with one centred line.
					AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
							android.R.style.Theme_Material_Light_Dialog_Alert))
									.setView(tp)
									.setPositiveButton("确认", new RegisterSuccessDialogListener(this, activity))
									.create();
					if (!(dialog.isShowing())) {
						dialog.show();
					}
				}
			} else {
				activity.dialogUtils.dismissProgress();
			}
		}
	}


	/**
	 *设置登录密码回调
	 */
	static class ConfirmHandler extends Handler{

		WeakReference<RegisterSecondActivity> activityRef;
		ConfirmHandler(RegisterSecondActivity activity){
			activityRef = new WeakReference<RegisterSecondActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			RegisterSecondActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// The reply is stored on the activity before the null check so that TokenHandler can
			// see whether registration succeeded.
			activity.confirmResult = (RegisterCofirmBean) msg.obj;
			if (activity.confirmResult != null) {
				// Clears every stored preference and marks the app logged out before saving the
				// new user and password, so values from an earlier account are not left behind.
				// The login request follows.
				AppPrefs.clearAllData(activity);
				MyApp.getInstance().setLoggedIn(false);
				AppPrefs.saveRegisterUser(activity, activity.confirmResult);
				AppPrefs.saveLoginPassword(activity.password, activity);
				activity.fetchAccountInfo();
			} else {
				activity.dialogUtils.dismissProgress();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}

}
