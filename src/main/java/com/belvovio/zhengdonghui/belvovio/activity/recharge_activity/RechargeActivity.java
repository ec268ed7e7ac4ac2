/*
 * Lets the user enter a recharge amount with a custom money keyboard, shows the bound bank card
 * fetched from the server, and opens RechargeOrderActivity with the amount and the card. onCreate
 * shows a progress dialog, then either refreshes the token first or loads the bank info at once.
 * Results come back through two static Handlers that read Message.obj. The token handler saves a
 * new token and then loads the bank info, and the bank handler closes the dialog and fills the
 * card views.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class RechargeActivity extends AppCompatActivity implements
		MoneyKeyboardDialog.MoneyKeyboardCallback {

	private ImageButton rightButton;
	private ImageButton backButton;
	private TextView titleView;

	private RequestQueue requestQueue;

	private MoneyKeyboardDialog keyboard;

	/**
	 * Both handlers hold the activity through a WeakReference, so a queued message does not by
	 * itself keep the activity reachable.
	 */
	OauthTokenHandler tokenHandler = new OauthTokenHandler(this);
	BankInfoHandler bankHandler = new BankInfoHandler(this);

	private EditText moneyEdit;
	private TextView nameView;
	private TextView bankNameView;
	private ImageView bankImageView;
	private TextView tipView;
	private TextView logView;
	private TextView balanceView;
	private TextView commitView;

	private String bankId;
	private String balance;
	/**
	 * Null until BankInfoHandler receives a card; submitRecharge passes whatever it holds at that
	 * moment.
	 */
	private NewBankDataBean bankData;

	private TokenPreferences session;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		// 自定义标题栏
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) this.findViewById(R.id.right_btn);
		backButton = (ImageButton) this.findViewById(R.id.back_btn);
		titleView.setText("充值");
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new CloseRechargeListener(this));

		// Created before showProgress and before any request, since both handlers call
		// dismissProgress on it.
		loader = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		session = new TokenPreferences();

		// 接收传过来的余额
		Intent intent = getIntent();
		balance = intent.getStringExtra("allmoney");
		// A missing extra becomes "0.00", so the label reads "￥0.00".
		balance = balance != null ? intent.getStringExtra("allmoney") : "0.00";

		// Runs after balance is settled because it writes the balance label.
		bindViews();

		loader.showProgress(this);
		// When the token is about to expire it is refreshed first, and OauthTokenHandler then
		// starts the bank request; otherwise the bank request goes out now.
		if (session.isTokenExpiringSoon(this)) {
			loadBankInfoSecure();
		} else {
			loadBankInfo();
		}
	}

	public void bindViews() {
		nameView = (TextView) findViewById(R.id.recharge_name);
		bankNameView = (TextView) findViewById(R.id.recharge_bankname);
		bankImageView = (ImageView) findViewById(R.id.recharge_bank);
		tipView = (TextView) findViewById(R.id.recharge_tishi);
		logView = (TextView) findViewById(R.id.recharge_log);
		balanceView = (TextView) findViewById(R.id.recharge_yue);
		commitView = (TextView) findViewById(R.id.recharge_commit);
		moneyEdit = (EditText) findViewById(R.id.recharge_money);

		balanceView.setText("￥" + balance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("充值页面");
		MobclickAgent.onResume(this);
		// Listeners are set in onResume, so fresh instances replace the old ones each time the
		// screen returns.
		moneyEdit.setOnTouchListener(new TouchUpListener(this));
		commitView.setOnClickListener(new RechargeClickListener(this));
		logView.setOnClickListener(new ViewRecordClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值页面");
		MobclickAgent.onPause(this);
	}

	final void showKeyboard() {
		Log.i("tag", "toShowKeyBoard()");
		if (keyboard == null) {
			// 防止重复创建
			Log.i("tag", "New toShowKeyBoard()");
			// The dialog is bound to moneyEdit and gets this activity as its callback, so
			// confirming calls onConfirmed.
			keyboard = new MoneyKeyboardDialog(this, moneyEdit, balance, "", 0,
					this);
			keyboard.show();

		} else {
			Log.i("tag", "old  toShowKeyBoard()");
			// Later calls copy the field's current text into the existing dialog before showing it
			// again.
			keyboard.syncFrom(moneyEdit);
			keyboard.show();
		}
	}

	// 隐藏系统自带软键盘
	private void hideKeyboard(EditText ed) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 提交充值订单
	public void submitRecharge() {
		String money = moneyEdit.getText().toString().trim();
		Log.i("tag", "money==" + money);
		// A blank or all-space entry shows a toast and submits nothing.
		if (money.equals("")) {
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
		} else {
			// A leading dot gets a zero, so ".5" becomes "0.5".
			if (money.contains(".") && money.indexOf(".") == 0) {
				money = "0" + money;
			}
			Intent intent = new Intent(this, RechargeOrderActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("bank", bankData);
			startActivity(intent);
			// The keyboard closes after the order screen starts, and this activity stays on the
			// back stack.
			if (keyboard != null) {
				keyboard.dismiss();
			}
		}

	}

	private void loadBankInfoSecure() {
		try {
			ApiClient api = new ApiClient();
			api.refreshToken(this, requestQueue, new UserTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadBankInfo() {
		try {
			ApiClient api = new ApiClient();
			api.getBankInfo(this, requestQueue, new UserBankCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the keyboard without confirming triggers nothing here.
	 */
	@Override
	public void onDismissed(String money) {

	}

	@Override
	public void onConfirmed(String money) {
		// The money argument is not used; the amount is read from moneyEdit instead.
		submitRecharge();
	}

	DialogHelper loader; // 加载对话框

	static class OauthTokenHandler extends Handler {

		WeakReference<RechargeActivity> activityRef;

		OauthTokenHandler(RechargeActivity activity) {
			activityRef = new WeakReference<RechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RechargeActivity activity = activityRef.get();
			Oauth_Token token = (Oauth_Token) msg.obj;

			// A null token ends the load: the progress dialog closes and no bank request is sent.
			if (token != null) {
				activity.session.saveToken(activity, token);
				activity.loadBankInfo();
			} else {
				activity.loader.dismissProgress();
			}
		}
	}

	static class BankInfoHandler extends Handler {

		WeakReference<RechargeActivity> activityRef;

		BankInfoHandler(RechargeActivity activity) {
			activityRef = new WeakReference<RechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RechargeActivity activity = activityRef.get();
			NewBankDataBean bank = (NewBankDataBean) msg.obj;
			// The dialog closes whether or not a card came back; with null, the card views keep
			// their layout defaults.
			activity.loader.dismissProgress();

			if (bank != null) {
				activity.bankData = bank;
				activity.bankId = bank.getId();
				String bank_num = bank.getBank_num();
				// Shows the bank name with the card's last four digits, so a card number
				// "1234567890" contributes "7890".
				activity.bankNameView.setText(bank.getBank_name() + "(尾号"
						+ bank_num.substring(bank_num.length() - 4, bank_num.length()) + ")");
				activity.nameView.setText(bank.getRealname());
				ImageLoader.getInstance().displayImage(
						bank.getImg_url(),
						activity.bankImageView);
				// The limit text joins the single and daily limits as the server returned them.
				activity.tipView.setText("限额提醒：单笔" + bank.getSingle_limit() + ",每日" + bank.getDay_limit());
			}

		}
	}
}
