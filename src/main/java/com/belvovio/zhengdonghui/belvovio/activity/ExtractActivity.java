/*
 * Entry screen for withdrawals: the two buttons lead to loading the user's pay info and then to
 * the matching withdrawal screen. A token request (requestUserInfo) comes first; TokenHandler
 * saves the returned token and calls requestPayInfo, and PayInfoHandler decides where to go. The
 * route depends on extractType and on whether the pay info holds a bank card: with a card the
 * balance or salary withdrawal screen opens directly, without one the certification screen opens,
 * told which screen it stands in for.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class ExtractActivity extends AppCompatActivity {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button extractBtn1;
	private Button extractBtn2;
	private User user;
	private RequestQueue requestQueue;
	private UserBankCard bankCard;
	private PayInfoData payInfo;
	DialogHelper dialogHelper;
	String username;
	/**
	 * Selects the destination in PayInfoHandler: 1 means balance, 2 means salary. With the default
	 * 0 a successful reply opens nothing.
	 */
	int extractType = 0;
	String loginPwd;
	Oauth_Token token;
	TokenPreferences tokenManager;
	TokenHandler tokenHandler = new TokenHandler(this);
	PayInfoHandler payInfoHandler = new PayInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract);
		
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
	    PushAgent.getInstance(this).onAppStart();
	       
	    titleText = (TextView) findViewById(R.id.title_name);
	    rightButton = (ImageButton) findViewById(R.id.right_btn);
	    
		titleText.setText("提现");
		rightButton.setVisibility(View.GONE);
		// The icon is set even though the button is hidden on the line above.
		rightButton.setImageResource(R.drawable.titlebar_salary_record_btn_selector);
		
		backButton = (ImageButton) findViewById(R.id.back_btn);
		extractBtn1 = (Button) findViewById(R.id.extract_btn1);
		extractBtn2 = (Button) findViewById(R.id.extract_btn2);
		dialogHelper = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		// A Serializable "user" extra is required, since getUsername is called on it right away.
		user = (User) getIntent().getSerializableExtra("user");
		username = user.getUsername();
		loginPwd = AppPrefs.getLoginPassword(this);
		// Created here and not in onResume, so TokenHandler can save a token as soon as one
		// arrives.
		tokenManager = new TokenPreferences();
		
		backButton.setOnClickListener(new ExtractFinishClickListener(this));
		extractBtn1.setOnClickListener(new ExtractTypeOneClickListener(this));
		extractBtn2.setOnClickListener(new ExtractTypeTwoClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	static class PayInfoHandler extends Handler {
		WeakReference<ExtractActivity> activityRef;
		PayInfoHandler(ExtractActivity activity) {
			this.activityRef = new WeakReference<ExtractActivity>(activity);
		}
		/**
		 * Returns early if the activity has been collected. On "0000" it closes the loading
		 * dialog. If the data is null it stops there; otherwise the bank card decides between
		 * direct withdrawal and ExtractCertificationActivity, whose "from" extra names the
		 * intended screen. For example, extractType 2 with no card opens the certification screen
		 * with from="SalaryExtractActivity".
		 */
		public void handleMessage(Message message) {
			ExtractActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			PayInfoResult result = (PayInfoResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.dialogHelper.dismissAnimDialog();
					activity.payInfo = result.getData();
					if (activity.payInfo != null) {
						activity.bankCard = activity.payInfo.getBank();
						if (activity.bankCard != null) {
							if (activity.extractType == 1) {
								Intent intent = new Intent();
								intent.putExtra("payInfoData", activity.payInfo);
								intent.setClass(activity, BalanceExtractActivity.class);
								activity.startActivity(intent);
								
							}
							if (activity.extractType == 2) {
								Intent intent = new Intent();
								intent.putExtra("payInfoData", activity.payInfo);
								intent.setClass(activity, SalaryExtractActivity.class);
								activity.startActivity(intent);
							}
						} else {
							if (activity.extractType == 1) {
								Intent intent = new Intent();
								intent.putExtra("from", "BalanceExtractActivity");
								intent.putExtra("payInfoData", activity.payInfo);
								intent.setClass(activity, ExtractCertificationActivity.class);
								activity.startActivity(intent);
							}
							if (activity.extractType == 2) {
								Intent intent = new Intent();
								intent.putExtra("from", "SalaryExtractActivity");
								intent.putExtra("payInfoData", activity.payInfo);
								intent.setClass(activity, ExtractCertificationActivity.class);
								activity.startActivity(intent);
							}
						}
					}
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(activity, 
						"网络连接异常，请检查您的网络!");
			}
		}
	}
	
	/**
	 * Opens the loading dialog that PayInfoHandler later closes.
	 */
	final void requestPayInfo() {
		dialogHelper.showFullScreenLoading(this);
		try {
			ApiService apiService = new ApiService();
			apiService.getChargeIndex(requestQueue, new ExtractPayInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static class TokenHandler extends Handler {
		WeakReference<ExtractActivity> activityRef;
		TokenHandler(ExtractActivity activity) {
			this.activityRef = new WeakReference<ExtractActivity>(activity);
		}
		/**
		 * Unlike the code-wrapped results in the other handlers, the message object is the token
		 * itself; any non-null token is saved and followed by the pay-info request.
		 */
		public void handleMessage(Message message) {
			ExtractActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			Oauth_Token result = (Oauth_Token) message.obj;
			if (result != null) {
				activity.token = result; 
				activity.tokenManager.saveToken(activity, activity.token);
				activity.requestPayInfo();
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(activity, 
						"网络连接异常，请检查您的网络!");
			}
		}
	}
	
	// Requests a new access token; TokenHandler then loads the pay info
	final void requestUserInfo() {
		// No loading dialog is shown before the token request; the first one appears in
		// requestPayInfo.
		try {
			ApiService apiService = new ApiService();
			apiService.getAccessToken(requestQueue,
					new ExtractOauthCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
