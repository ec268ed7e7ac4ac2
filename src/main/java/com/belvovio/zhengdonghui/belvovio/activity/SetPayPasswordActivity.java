/*
 * Lets the user set a payment password by typing it twice. validateInput rejects an empty first
 * field or a mismatch between the two fields, showing a message in each case. fetchToken requests
 * a token; SetPayTokenHandler saves the result and then calls submitPayPassword.
 * PayPasswordHandler closes the wait dialog, and on a non-null reply it records in AppPrefs that a
 * pay password is set and shows a success dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 
 * 类说明:设置支付密码
 * 
 */
public class SetPayPasswordActivity extends AppCompatActivity {
	private RequestQueue requestQueue;
	// 控件
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton rightButton;
	EditText passwordInput;
	private EditText confirmInput;
	private Button submitButton;
	TokenPreferences tokenStore;
	// 支付密码
	String password;

	DialogHelper dialogs;

	/**
	 * Both handlers hold the activity only weakly and return early if it has already been
	 * collected.
	 */
	SetPayTokenHandler tokenHandler = new SetPayTokenHandler(this);
	PayPasswordHandler payHandler = new PayPasswordHandler(this);

	// bundle
	private String username;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_password);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent.getInstance(this).onAppStart();
		// 标题
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleView.setText("设置支付密码");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		passwordInput = (EditText) findViewById(R.id.set_pay_password_edittxt1);
		confirmInput = (EditText) findViewById(R.id.set_pay_password_edittxt2);
		submitButton = (Button) findViewById(R.id.set_pay_password_btn);

		dialogs = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		tokenStore = new TokenPreferences();

		username = getIntent().getStringExtra("username");

		backButton.setOnClickListener(new SetPayPasswordCloseListener(this));
		submitButton.setOnClickListener(new SetPayPasswordSubmitClickListener(this));
	}

	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置支付密码");
		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置支付密码");
		MobclickAgent.onPause(this);
	}

	/**
	 * 校验
	 */
	final boolean validateInput() {
		// Both fields are trimmed first, so "1234" and "1234 " count as equal, and input made only
		// of spaces counts as empty. The empty check runs first, so two blank fields give the
		// "enter a password" message, not the mismatch message. Returns true only when the first
		// field is non-empty and both match.
		boolean result = false;
		// 获取输入框内容
		String password1 = passwordInput.getText().toString().trim();
		String password2 = confirmInput.getText().toString().trim();
		if (password1.equals("")) {
			DialogHelper.showMessage(this, "请输入支付密码!");
		} else if (!password2.equals(password1)) {
			DialogHelper.showMessage(this, "两次密码输入不一致!");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 获取Token
	 *
	 */
	final void fetchToken() {
		try {
			ApiClient api = new ApiClient();
			// The token arrives through SetPayPasswordTokenCallback; an exception while building
			// the request is printed and otherwise ignored.
			api.requestToken(this, requestQueue, new SetPayPasswordTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置支付密码
	 */
	final void submitPayPassword() {
		try {
			ApiClient api = new ApiClient();
			// Runs from SetPayTokenHandler only after a fresh token has been saved to tokenStore.
			api.setPayPassword(this, requestQueue, new SetPayPasswordCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 设置支付密码结果handler
	 *
	 */
	static class PayPasswordHandler extends Handler {
		WeakReference<SetPayPasswordActivity> activityRef;

		PayPasswordHandler(SetPayPasswordActivity activity) {
			activityRef = new WeakReference<SetPayPasswordActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final SetPayPasswordActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			String result = (String) msg.obj;
			// Any reply closes the wait dialog before the result is checked; a null result shows
			// nothing further.
			activity.dialogs.dismissDialog();

			if (result != null) {
				// The pay-password flag in AppPrefs is set only after a non-null server reply.
				AppPrefs.markPayPasswordSet(activity);
				TextView textView = new TextView(activity);
				textView.setText("\n支付密码设置成功!\n");
				textView.setPadding(0, 30, 0, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);
				// The dialog shows a centred, padded message under the Material light alert theme;
				// the confirm button's listener receives both this handler and the activity.
				AlertDialog dialog = new AlertDialog.Builder(
						new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert)).setView(
						textView).setPositiveButton("确认", new SetPayPasswordResultDialogListener(this, activity)).create();
				// A dialog created a line earlier is not showing yet, so this check passes and the
				// dialog is shown.
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}

	/**
	 * Receives the token request's result in msg.obj. A non-null token is saved before
	 * submitPayPassword runs, and submitPayPassword is passed no token itself. A null token only
	 * closes the dialog, with no message shown.
	 */
	static class SetPayTokenHandler extends Handler {
		WeakReference<SetPayPasswordActivity> activityRef;

		SetPayTokenHandler(SetPayPasswordActivity activity) {
			activityRef = new WeakReference<SetPayPasswordActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final SetPayPasswordActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			Oauth_Token token = (Oauth_Token) msg.obj;

			if (token != null) {
				activity.tokenStore.saveToken(activity, token);
				activity.submitPayPassword();
			} else {
				activity.dialogs.dismissDialog();
			}
		}
	}
}
