/*
 * Shows the experience product's account figures and runs its buy and extract requests through
 * ApiService calls on a shared Volley RequestQueue. Each result is read in a static Handler
 * subclass that holds the activity through a WeakReference. onResume shows a loading dialog and
 * then does one of two things: if the token is about to expire it requests a fresh one, otherwise
 * it loads the saved token and fetches account detail. actionType is the shared state that tells
 * OauthHandler which request to run once a new token arrives, so it must be set before
 * requestMoneyDetail is called. Every handler treats code "0000" as success, shows the server
 * message for any other code, and shows a network-error dialog for a null result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfo;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyData;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyDetail;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class ExperienceSignActivity extends AppCompatActivity {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button experienceBtn1;
	private Button experienceBtn3;
	private Button experienceBtn2;
	private User user;
	private RequestQueue requestQueue;
	/**
	 * Set by MoneyDetailHandler on success; moneyDetail and moneyInfo are taken from it and later
	 * read by showBuyPopup, so the popup needs a successful detail load first.
	 */
	private ExpMoneyData moneyData;
	private ExMoneyInfo moneyInfo;
	private TextView nameText;
	private TextView rateText;
	private TextView accountText;
	private TextView frozenMoneyText;
	private TextView availableInterestText;
	private TextView totalInterestText;
	private View popupView;
	PopupWindow popupWindow;
	DialogHelper dialogHelper;
	ExpMoneyDetail moneyDetail;
	/**
	 * Interest amount kept as the server's string, copied from moneyDetail when account detail
	 * loads.
	 */
	String availableInterest;
	/**
	 * Login password read from AppPrefs in onCreate and forwarded to AssetsStatisticsActivity
	 * after a successful extract.
	 */
	String loginPwd;
	CheckBox agreeCheckBox;
	Oauth_Token token;
	String username = "";
	TokenPreferences tokenManager;
	/**
	 * Pending-action codes compared by OauthHandler; each must stay distinct so that exactly one
	 * branch runs after a token refresh.
	 */
	private static final int ACTION_ACCOUNT_DETAIL = 1;
	private static final int ACTION_BUY_CHECK = 2;
	private static final int ACTION_BUY = 3;
	private static final int ACTION_EXTRACT_CHECK = 5;
	private static final int ACTION_EXTRACT = 4;
	/**
	 * Starts as ACTION_ACCOUNT_DETAIL so that a token refresh with no other action set reloads the
	 * account screen.
	 */
	int actionType = ACTION_ACCOUNT_DETAIL;
	
	/**
	 * Handlers are created with the activity instance and keep only a weak reference to it, so a
	 * pending reply does not hold the activity in memory.
	 */
	OauthHandler oauthHandler = new OauthHandler(this);
	BuyCheckHandler buyCheckHandler = new BuyCheckHandler(this);
	BuyResultHandler buyResultHandler = new BuyResultHandler(this);
	MoneyDetailHandler moneyDetailHandler = new MoneyDetailHandler(this);
	ExtractCheckHandler extractCheckHandler = new ExtractCheckHandler(this);
	ExtractResultHandler extractResultHandler = new ExtractResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_sign);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();

		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		experienceBtn1 = (Button) findViewById(R.id.experience_sign_btn1);
		experienceBtn3 = (Button) findViewById(R.id.experience_sign_btn3);
		experienceBtn2 = (Button) findViewById(R.id.experience_sign_btn2);
		
		titleText.setText("体验标");
		rightButton.setVisibility(View.GONE);
		
		backButton = (ImageButton) findViewById(R.id.back_btn);
		
		nameText = (TextView) findViewById(R.id.experience_sign_txt1);
		rateText = (TextView) findViewById(R.id.experience_sign_txt2);
		
		accountText = (TextView) findViewById(R.id.experience_sign_txt6);
		frozenMoneyText = (TextView) findViewById(R.id.experience_sign_txt8);
		availableInterestText = (TextView) findViewById(R.id.experience_sign_txt10);
		totalInterestText = (TextView) findViewById(R.id.experience_sign_txt12);
		agreeCheckBox = (CheckBox) findViewById(R.id.safecenter_chkbox);
		
		dialogHelper = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		// The launching Intent must carry a Serializable "user" extra; without it user is null and
		// the next getUsername call throws.
		user = (User) getIntent().getSerializableExtra("user");
		loginPwd = AppPrefs.getLoginPassword(this);
		username = user.getUsername();

		backButton.setOnClickListener(new FinishClickListener(this));
		// The agreement box starts checked on every creation.
		agreeCheckBox.setChecked(true);
		experienceBtn1.setOnClickListener(new SignAction4ClickListener(this));
		experienceBtn3.setOnClickListener(new SignAgreementClickListener(this));
		experienceBtn2.setOnClickListener(new OpenBuyRecordClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The loading dialog opened here is closed by whichever handler receives the final reply,
		// so every path below must end in a handler.
		dialogHelper.showFullScreenLoading(this);
		tokenManager = new TokenPreferences();
		// For example, if the token is near expiry, actionType is reset to ACTION_ACCOUNT_DETAIL
		// and a token request goes out, and OauthHandler then calls requestAccountDetail;
		// otherwise the stored token is reused at once.
		if (tokenManager.isTokenExpiringSoon(this)) {
			actionType = ACTION_ACCOUNT_DETAIL;
			requestMoneyDetail();
		} else {
			token = tokenManager.loadToken(this);
			requestAccountDetail();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	static class OauthHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		OauthHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * On "0000" the new token is stored in the field and in TokenPreferences before the
		 * pending request runs, so that request sees the fresh token. The loading dialog stays
		 * open on that path because the resumed request's handler dismisses it.
		 */
		public void handleMessage(Message message) {
			ExperienceSignActivity activity = activityRef.get();
			Oauth result = (Oauth) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.token = result.getData();
					activity.tokenManager.saveToken(activity, activity.token);
					// Resume the action that was waiting for a fresh token
					if (activity.actionType == ACTION_ACCOUNT_DETAIL) {
						activity.requestAccountDetail();
					}
					if (activity.actionType == ACTION_BUY_CHECK) {
						activity.requestBuyCheck();
					}
					if (activity.actionType == ACTION_BUY) {
						activity.requestBuy();
					}
					if (activity.actionType == ACTION_EXTRACT_CHECK) {
						activity.requestExtractCheck();
					}
					if (activity.actionType == ACTION_EXTRACT) {
						activity.requestExtract();
					}
				} else {
					activity.dialogHelper.dismissAnimDialog();
					Toast.makeText(activity, 
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	static class BuyCheckHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		BuyCheckHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * A successful check closes the loading dialog and opens the buy popup; the purchase
		 * itself is not sent here.
		 */
		public void handleMessage(Message message) {
			ExperienceSignActivity activity = activityRef.get();
			ExpBuyCheckResult result = (ExpBuyCheckResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.dialogHelper.dismissAnimDialog();
					activity.showBuyPopup();
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(
							activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	
	static class BuyResultHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		BuyResultHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * On success the user must confirm a "确认" dialog, whose listener is given both this
		 * handler and the activity.
		 */
		public void handleMessage(Message message) {
			final ExperienceSignActivity activity = activityRef.get();
			ExpBuyResult result = (ExpBuyResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.dialogHelper.dismissAnimDialog();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity, AlertDialog.THEME_HOLO_LIGHT);
					builder.setMessage("投标成功!");
					
					builder.setPositiveButton("确认", new DialogOpenRecordListener(this, activity));

					builder.create().show();
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(
							activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	
	static class MoneyDetailHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		MoneyDetailHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * Fills the header and money fields from the response. Rates get a "%" suffix, so a rate
		 * of "8" shows "8%", and each amount gets a "￥" prefix. getUserinfo and getExp must both
		 * return non-null values for this to complete.
		 */
		public void handleMessage(Message message) {
			ExperienceSignActivity activity = activityRef.get();
			ExpMoneyDetailResult result = (ExpMoneyDetailResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.dialogHelper.dismissAnimDialog();
					activity.moneyData = result.getData();
					activity.moneyDetail = activity.moneyData.getUserinfo();
					activity.moneyInfo = activity.moneyData.getExp();
					
					activity.nameText.setText(activity.moneyInfo.getName());
					activity.rateText.setText(activity.moneyInfo.getRate() + "%");
					activity.accountText.setText(
							"￥"+activity.moneyDetail.getExp_account());
					activity.frozenMoneyText.setText(
							"￥"+activity.moneyDetail.getFreeze_money());
					activity.availableInterest = 
							activity.moneyDetail.getAvailable_interest();
					activity.availableInterestText.setText(
							"￥"+activity.moneyDetail.getAvailable_interest());
					activity.totalInterestText.setText(
							"￥"+activity.moneyDetail.getAll_interest());
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(
							activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	
	/**
	 * On success this does not dismiss the loading dialog. It either fetches a new token with
	 * actionType ACTION_EXTRACT_CHECK, so OauthHandler then calls requestExtractCheck, or it
	 * reloads the saved token and calls requestExtractCheck directly. A null result is reported as
	 * a network error.
	 */
	static class ExtractCheckHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		ExtractCheckHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * Only the non-success paths dismiss the dialog here.
		 */
		public void handleMessage(Message message) {
			ExperienceSignActivity activity = activityRef.get();
			ExpExtractCheckResult result = (ExpExtractCheckResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					if (activity.tokenManager.isTokenExpiringSoon(activity)) {
						activity.actionType = ACTION_EXTRACT_CHECK;
						activity.requestMoneyDetail();
					} else {
						activity.token = activity.tokenManager.loadToken(activity);
						activity.requestExtractCheck();
					}
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(
							activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	
	/**
	 * The popup and its texts are built once and reused. Later calls show the name and amount
	 * captured on the first call, even if account detail has reloaded since then.
	 */
	private void showBuyPopup() {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this 
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(
					R.layout.popupwindow_exp_buy_checkout, null);

			Button closeButton = (Button) popupView
					.findViewById(R.id.checkout_btn1);
			ImageButton closeImgButton = (ImageButton) popupView
					.findViewById(R.id.checkout_btn2);
			TextView standardNameText = (TextView) popupView
					.findViewById(R.id.checkout_txt1);
			TextView buyAmountText =  (TextView) popupView
					.findViewById(R.id.checkout_txt4);
			standardNameText.setText(moneyInfo.getName());
			buyAmountText.setText(moneyDetail.getExp_account());
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
			closeButton.setOnClickListener(new SignAction3ClickListener(this));
			closeImgButton.setOnClickListener(new DismissDialogClickListener(this));
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that the outside-touchable setting can close the popup
		// on touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int pxYOffset = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// Centred over the activity's main layout with zero offsets.
		popupWindow.showAtLocation((View) findViewById(R.id.experience_sign_main),
						Gravity.CENTER, 0, 0);
		
		
	}
	
	/**
	 * Opens its own loading dialog before the call. An exception thrown while issuing the call is
	 * only printed.
	 */
	final void requestBuyCheck() {
		dialogHelper.showFullScreenLoading(this);
		try {
			ApiService apiService = new ApiService();
			apiService.checkExpBuy(
					requestQueue, new ExpBuyCheckCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a loading dialog and issues doExpBuy; BuyResultHandler handles the outcome shown to
	 * the user.
	 */
	final void requestBuy() {
		dialogHelper.showFullScreenLoading(this);
		try {
			ApiService apiService = new ApiService();
			apiService.doExpBuy(
					requestQueue, new ExpBuyCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Requests a new access token; OauthHandler then runs the pending action
	final void requestMoneyDetail() {
		// No loading dialog is opened here; callers such as onResume and ExtractCheckHandler
		// already have one showing.
		try {
			ApiService apiService = new ApiService();
			apiService.getAccessToken(
					requestQueue, new ExpOauthCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like requestMoneyDetail, this relies on a loading dialog opened by the caller.
	 */
	private void requestAccountDetail() {
		try {
			ApiService apiService = new ApiService();
			apiService.getUserExpInfo(
					requestQueue, new ExpMoneyDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static class ExtractResultHandler extends Handler {
		WeakReference<ExperienceSignActivity> activityRef;
		ExtractResultHandler(ExperienceSignActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		/**
		 * On success a toast is shown and AssetsStatisticsActivity is started with the user and
		 * login password; this activity is not finished, so it stays on the back stack.
		 */
		public void handleMessage(Message message) {
			ExperienceSignActivity activity = activityRef.get();
			ExpExtractResult result = (ExpExtractResult) message.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					activity.dialogHelper.dismissAnimDialog();
					Toast.makeText(activity, 
							"提取成功！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("user", activity.user);
					intent.putExtra("login_pwd", activity.loginPwd);
					intent.setClass(activity, AssetsStatisticsActivity.class);
					activity.startActivity(intent);
				} else {
					activity.dialogHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(
							activity, result.getMsg());
				}
			} else {
				activity.dialogHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(
						activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	
	/**
	 * Opens a loading dialog and calls checkExpWithdraw with an ExpExtractCheckCallback;
	 * ExtractCheckHandler then either calls requestExtractCheck or refreshes the token first.
	 */
	final void requestExtract() {
		dialogHelper.showFullScreenLoading(this);
		try {
			ApiService apiService = new ApiService();
			apiService.checkExpWithdraw(
					requestQueue, new ExpExtractCheckCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Calls freezeExpInterest and opens no dialog of its own, relying on the one left open by the
	 * caller.
	 */
	private void requestExtractCheck() {
		try {
			ApiService apiService = new ApiService();
			apiService.freezeExpInterest(
					requestQueue, new ExpExtractCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
