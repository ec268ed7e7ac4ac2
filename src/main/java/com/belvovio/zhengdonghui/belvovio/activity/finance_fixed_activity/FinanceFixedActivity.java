/*
 * Shows the detail page of one fixed-term investment product and lets a signed-in user enter an
 * amount and go on to place an order. On each resume it sends an encrypted detail request and
 * wires the page's listeners, and updateActionButtons picks one action area from stored login,
 * pay-password, VIP and novice status and the flags. Results come back as Message objects to
 * handlers that hold this activity weakly. InvestHandler fills the views, animates progress,
 * restarts the countdown and, when logged in, starts the account-tool query; DataHandler2 stores
 * that result and then starts the bank-card query. A confirmed amount from the money keyboard is
 * checked and then opens the order page, or ID verification first.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderJiActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/*
 * 封装了原鸡宝宝详情界面
 */
public class FinanceFixedActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback
{
	/**
	 * Replaced on every detail load and cancelled before each replacement, so only one timer
	 * writes to timeText at a time; also cancelled in onDestroy.
	 */
	private TimeLeftTimer countDownTimer;
	
	/**
	 * Builds the page once: inflates the layout, installs the custom title bar, creates the Volley
	 * queue and loading helper, loads the saved token, and reads the product's "id" and "type"
	 * extras that the detail and status logic depend on.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_feng);
		// It makes the bar show only the custom title layout set below.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		// 推送分析单元初始化
		PushAgent.getInstance(this).onAppStart();
		// One request queue per activity, shared by every ApiClient call made from here.
		requestQueue = Volley.newRequestQueue(this);
		tokenPreferences = new TokenPreferences();
		oauthToken = tokenPreferences.loadToken(this);
		loadingHelper = new DialogHelper();
		Intent intent = getIntent();
		productId = intent.getStringExtra("id");
		productType = intent.getStringExtra("type");
		// Views must be bound here, because onResume attaches listeners to them and
		// updateActionButtons reads them right away.
		bindViews();
	}

	// 自定义Timer类
	class TimeLeftTimer extends CountDownTimer
	{
		/**
		 * Counts down the product's remaining time and rewrites timeText on each tick as days,
		 * hours, minutes and seconds, with the unit characters coloured gray.
		 */
		public TimeLeftTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Shows an all-zero remaining time. It runs when a countdown ends, when a tick has
			// less than one second left, or at once for a timer started with zero length. Each
			// unit character's index is found so that only that one character gets the gray span.
			String sn0FinishTime = "0天0时0分0秒";
			// 为各单位文字设置灰色
			String days = "天";
			int d0 = sn0FinishTime.indexOf(days);
			int d1 = d0 + days.length();
			String hours = "时";
			int h0 = sn0FinishTime.indexOf(hours);
			int h1 = h0 + hours.length();
			String min = "分";
			int m0 = sn0FinishTime.indexOf(min);
			int m1 = m0 + min.length();
			String sec = "秒";
			int s0 = sn0FinishTime.indexOf(sec);
			int s1 = s0 + sec.length();
			SpannableStringBuilder builder = new SpannableStringBuilder(sn0FinishTime);
			ForegroundColorSpan span0 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span0, 0, 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span1, d0, d1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span2, h0, h1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span3, m0, m1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span4, s0, s1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			timeText.setText(builder);
		}

		/**
		 * Renders the whole seconds left through formatDuration. Once fewer than 1000 ms remain,
		 * integer division gives 0, and it shows the zero text through onFinish instead.
		 */
		@Override
		public void onTick(long millisUntilFinished)
		{
			if (millisUntilFinished / 1000 == 0)
			{
				onFinish();
				return;
			}
			String leftTime = formatDuration(millisUntilFinished / 1000);
			// 为各单位文字设置灰色
			String days = "天";
			// Example: for "1天1时1分1秒", d0=1, h0=3, m0=5 and s0=7, and each span covers exactly one
			// character.
			int d0 = leftTime.indexOf(days);
			int d1 = d0 + days.length();
			String hours = "时";
			// Searches for the hour unit only after the day unit, so the spans land on the unit
			// characters in order.
			int h0 = leftTime.indexOf(hours, d1);
			int h1 = h0 + hours.length();
			String min = "分";
			int m0 = leftTime.indexOf(min);
			int m1 = m0 + min.length();
			String sec = "秒";
			int s0 = leftTime.indexOf(sec);
			int s1 = s0 + sec.length();
			SpannableStringBuilder builder = new SpannableStringBuilder(leftTime);
			ForegroundColorSpan span0 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span0, 0, 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span1, d0, d1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span2, h0, h1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span3, m0, m1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray));
			builder.setSpan(span4, s0, s1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			timeText.setText(builder);
		}
	}

	/**
	 * Runs on first show and on every return to the page, so product data and the action area are
	 * reloaded after login, verification or password changes made elsewhere. The listeners are
	 * attached here each time, after the views are bound in onCreate.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("原鸡宝宝详情");
		MobclickAgent.onResume(this);
		// 加载借款详情
		loadInvestDetail();
		// 根据用户的状态更新按钮及页面的显示
		AppPrefs.isLoggedIn(this);
		updateActionButtons();

		// 立即登录按钮
		loginButton.setOnClickListener(new LoginRedirectClickListener(this));
		// 设置支付密码按钮
		setPwdButton.setOnClickListener(new RefreshClickListener(this));
		// 隐藏系统软键盘,触摸输入框时弹出金额键盘
		hideKeyboard(amountEdit);
		// The system keyboard is hidden and touch is routed to a listener, so the amount is
		// entered through the custom money keyboard and not typed directly.
		amountEdit.setOnTouchListener(new TouchActionListener(this));
		// 点击切换内容区
		contentButton.setOnClickListener(new FinanceContentIndex1ClickListener(this));
		dataButton.setOnClickListener(new FinanceContentIndex2ClickListener(this));
		logButton.setOnClickListener(new FinanceContentIndex3ClickListener(this));
		// 点击立即投资
		commitButton.setOnClickListener(new AmountInputClickListener(this));
	}

	/**
	 * Goes straight to the order page only when the saved ID status is "1" and the bank-card
	 * status from DataHandler2 is "1". While bankCardStatus is still null, the check fails and the
	 * user is sent to verification.
	 */
	public void openOrderPage()
	{
		if (AppPrefs.getIdCard(this).getId_status().equals("1") && "1".equals(bankCardStatus))
		{
			// Strips leading zeros, e.g. "00500" becomes "500".
			String money = amountEdit.getText().toString().trim().replaceAll("^(0+)", "");
			Intent intent = new Intent(FinanceFixedActivity.this, OrderJiActivity.class);
			intent.putExtra("fixedDebtDetail", investBean);
			intent.putExtra("money", money);
			startActivity(intent);
		}
		else
		{
			// Uses requestCardVerify so that onActivityResult can continue to the order page after
			// a successful verification.
			startActivityForResult(new Intent(FinanceFixedActivity.this, IdentifiCardActivity.class), requestCardVerify);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("原鸡宝宝详情");
		MobclickAgent.onPause(this);
	}

	/**
	 * Cancels the countdown before teardown so no further ticks write into this activity's views.
	 */
	@Override
	protected void onDestroy()
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	/**
	 * Request codes for startActivityForResult. They must stay constant-initialized finals,
	 * because onActivityResult uses them as switch case labels.
	 */
	private final int requestRefresh = 20;
	private final int requestPayment = 21;
	private final int requestCardVerify = 22;
	
	/**
	 * A refresh result reloads the product detail. A successful card verification builds the same
	 * order intent as openOrderPage, with the amount still in amountEdit, so the user does not
	 * have to enter it again. All other codes and non-OK results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
			case requestRefresh :
				if (resultCode == RESULT_OK)
				{
					loadInvestDetail();
				}
				break;
			case requestCardVerify :
				if (resultCode == RESULT_OK)
				{
					String money = amountEdit.getText().toString().trim().replaceAll("^(0+)", "");
					Intent i = new Intent(FinanceFixedActivity.this, OrderJiActivity.class);
					i.putExtra("fixedDebtDetail", investBean);
					i.putExtra("money", money);
					startActivity(i);
				}
				break;
			default :
				break;
		}
	}
	private TextView titleText;
	private TextView contentButton;
	private TextView dataButton;
	private TextView logButton;
	private LinearLayout investLayout;
	private LinearLayout incomeLayout;
	private TextView loginButton;
	private TextView setPwdButton;
	private TextView commitButton;
	private TextView vipLabel;
	private TextView newLabel;
	private TextView offLabel;
	private TextView overLabel;
	private TextView allMoneyText;
	private TextView surplusMoneyText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private String autoFillAmount;
	private String productId = "";
	private String productType = "";

	/**
	 * Looks up every view used later, sets the fixed title and interest-mode text, hides the title
	 * bar's right button, and makes the back button finish the activity. It also caches the
	 * application object.
	 */
	public void bindViews()
	{
		titleText = (TextView) this.findViewById(R.id.title_name);
		rightButton = (ImageButton) this.findViewById(R.id.right_btn);
		app = (MyApp) getApplication();
		titleText.setText("鸡宝宝详情");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) this.findViewById(R.id.back_btn);
		backButton.setOnClickListener(new FinishClickListener(this));
		nameText = (TextView) this.findViewById(R.id.finance_feng_name);
		interestText = (TextView) this.findViewById(R.id.finance_feng_inter);
		rewardText = (TextView) this.findViewById(R.id.finance_feng_inter2);
		rewardView = (TextView) this.findViewById(R.id.finance_feng_inter3);
		allMoneyText = (TextView) this.findViewById(R.id.finance_feng_allmoney);
		termText = (TextView) this.findViewById(R.id.finance_feng_data);
		minMoneyText = (TextView) this.findViewById(R.id.finance_feng_minmoney);
		progressText = (TextView) this.findViewById(R.id.finance_feng_pro);
		surplusMoneyText = (TextView) this.findViewById(R.id.finance_feng_money);
		timeText = (TextView) this.findViewById(R.id.finance_feng_time);
		progressBar = (ProgressBar) this.findViewById(R.id.finance_feng_progress);
		interestModeView = (TextView) this.findViewById(R.id.finance_feng_fangshi);
		contentButton = (TextView) this.findViewById(R.id.finance_feng_content);
		dataButton = (TextView) this.findViewById(R.id.finance_feng_ziliao);
		logButton = (TextView) this.findViewById(R.id.finance_feng_log);
		investLayout = (LinearLayout) this.findViewById(R.id.finance_feng_touzi);
		loginButton = (TextView) this.findViewById(R.id.finance_feng_login);
		setPwdButton = (TextView) this.findViewById(R.id.finance_feng_setpwd);
		incomeText = (TextView) this.findViewById(R.id.finance_feng_shouyi);
		incomeLayout = (LinearLayout) this.findViewById(R.id.finance_feng_shou);
		offLabel = (TextView) this.findViewById(R.id.finance_feng_off);
		overLabel = (TextView) this.findViewById(R.id.finance_feng_over);
		vipLabel = (TextView) this.findViewById(R.id.finance_feng_vip);
		newLabel = (TextView) this.findViewById(R.id.finance_feng_new);
		commitButton = (TextView) this.findViewById(R.id.finance_feng_commit);
		amountEdit = (EditText) this.findViewById(R.id.finance_feng_edit);
		interestModeView.setText("标满计息");
	}
	DialogHelper loadingHelper;
	NewInvestBean investBean;
	private NewAccountToolBean accountTool;
	private MyApp app;
	private RequestQueue requestQueue;
	private Oauth_Token oauthToken;
	private TokenPreferences tokenPreferences;

	/**
	 * Shows a full-screen loading dialog, then sends the product id, product type and saved
	 * username as one query string encrypted by ApiClient.encryptParam. The response goes to
	 * FinanceDetailCallback. Exceptions from building or sending are only printed.
	 */
	private void loadInvestDetail()
	{
		loadingHelper.showFullScreenLoading(this);
		User user = AppPrefs.getSavedUser(FinanceFixedActivity.this);
		String detailApiParams = "id=" + productId + "&type=" + productType + "&username=" + user.getUsername();
		try
		{
			ApiClient client = new ApiClient();
			client.detail(this, ApiClient.encryptParam(FinanceFixedActivity.this, detailApiParams), requestQueue,
					new FinanceDetailCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends payPassword, already checked to match confirmPassword by PayPwdListener, to the
	 * password-change API behind a loading dialog.
	 */
	final void setPayPassword()
	{
		loadingHelper.showFullScreenLoading(this);
		try
		{
			ApiClient client = new ApiClient();
			client.changePassword(this, requestQueue, payPassword, new PayPwdCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles the reply to setPayPassword. A non-null response string closes the loading dialog,
	 * records in prefs that the pay password is set, and shows a centred success dialog whose
	 * confirm button uses DialogConfirmClickListener.
	 */
	static class PwdSetHandler extends Handler
	{
		WeakReference<FinanceFixedActivity> activityRef;
		PwdSetHandler(FinanceFixedActivity activity)
		{
			activityRef = new WeakReference<FinanceFixedActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			final FinanceFixedActivity activity = activityRef.get();
			String response = (String) msg.obj;
			if (response != null)
			{
				activity.loadingHelper.dismissAnimDialog();
				AppPrefs.markPayPwdSet(activity);
				TextView view = new TextView(activity);
				view.setText("\n支付密码设置成功!\n");
				view.setPadding(0, 30, 0, 10);
				view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				view.setTextSize(16);
				Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
						android.R.style.Theme_Material_Light_Dialog_Alert)).setView(view)
						.setPositiveButton("确认", new DialogConfirmClickListener(this, activity)).create();
				if (!alertDialog.isShowing())
				{
					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Receives the loaded product as msg.obj. A null object means the request failed: it hides the
	 * loading dialog and shows a network error. Otherwise it stores the bean and refreshes every
	 * product field, the progress animation and the countdown.
	 */
	class InvestHandler extends Handler
	{
		WeakReference<FinanceFixedActivity> activityRef;
		InvestHandler(FinanceFixedActivity activity)
		{
			activityRef = new WeakReference<FinanceFixedActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			final FinanceFixedActivity activity = activityRef.get();
			NewInvestBean obj = (NewInvestBean) msg.obj;
			if (obj != null)
			{
				activity.loadingHelper.dismissAnimDialog();
				investBean = obj;
				// 更新固定债券详情
				if (investBean != null)
				{
					// 已登录则查询账户工具信息
					if (AppPrefs.isLoggedIn(activity))
					{
						// Only logged-in users get the account-tool query, which in turn gives the
						// available balance needed to open the money keyboard.
						loadCouponInfo();
					}
					nameText.setText(investBean.getName());
					interestText.setText(investBean.getInterest_rate());
					Log.i("tag", "reward=" + investBean.getReward());
					String reward = investBean.getReward().trim();// 奖励利率
					// Zero or empty reward rates hide the extra-rate view and leave just "%" after
					// the base rate. A reward of "1.5", for example, shows "%+1.5%".
					if (reward.equals("0") || reward.equals("0.0") || reward.equals("0.00") || reward.equals(""))
					{
						rewardView.setVisibility(View.GONE);
						rewardText.setText("%");
					}
					else
					{
						rewardView.setVisibility(View.VISIBLE);
						rewardText.setText("%+" + investBean.getReward() + "%");
					}
					// 设置相关属性
					minMoneyText.setText(investBean.getBorrow_min());
					allMoneyText.setText(investBean.getAll_money());
					termText.setText(investBean.getTerm() + investBean.getTerm_unit());
					progressText.setText(investBean.getProgress() + "%");
					surplusMoneyText.setText("￥" + investBean.getSurplus_money());
					// The progress string is parsed as a float, e.g. "45.5", and the bar animates
					// from 0 up to it.
					animateProgress(Float.parseFloat(investBean.getProgress()));
					// The API gives the remaining time in seconds. It is converted to milliseconds
					// for the timer below.
					Long leftTime = Long.parseLong(investBean.getLefttime()); // 秒值
					if (countDownTimer != null)
					{
						countDownTimer.cancel();
					}

					// 非进行中状态
					if (!investBean.getBorrow_status().equals("2"))
					{
						// Any status other than "2" marks the product as over. The buttons are
						// re-evaluated so the over label replaces the invest area, and the
						// countdown shows zeros.
						activity.overFlag = true;
						activity.updateActionButtons();
						// 倒计时写成自定义Timer类
						countDownTimer = new TimeLeftTimer(0, 1000);
						// A zero-length timer finishes at once, so onFinish draws the all-zero
						// time.
						countDownTimer.start();
					}
					else
					{
						// 进行中,剩余时间
						countDownTimer = new TimeLeftTimer(leftTime * 1000, 1000);
						// Ticks once a second until the remaining time runs out.
						countDownTimer.start();
					}
				}
			}
			// 接口返回异常
			else
			{
				// A null product from the callback is treated as a network failure.
				activity.loadingHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}
	/**
	 * Created with the activity and shared with the account-tool and bank-card request callbacks.
	 */
	DataHandler2 dataHandler = new DataHandler2(this);
	/**
	 * Dispatches on msg.what: 0 carries the account-tool bean and 1 carries the bank-card status
	 * string.
	 */
	static class DataHandler2 extends Handler
	{
		WeakReference<FinanceFixedActivity> activityRef;
		DataHandler2(FinanceFixedActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			FinanceFixedActivity activity = activityRef.get();
			switch (msg.what)
			{
				// Stores the account tools, whose available balance feeds the money keyboard, and
				// then starts the bank-card status query. So the bank-card check always follows a
				// successful account-tool load.
				case 0 :
					NewAccountToolBean tool = (NewAccountToolBean) msg.obj;
					if (tool != null)
					{
						activity.loadingHelper.dismissAnimDialog();
						activity.accountTool = tool;
						activity.checkBankCardStatus();
					}
					break;
				// Keeps the status for openOrderPage and also saves it to prefs.
				case 1 :
					activity.bankCardStatus = (String) msg.obj;
					AppPrefs.saveStatus(activity, activity.bankCardStatus);
					break;
			}
		}
	}
	MoneyKeyboardDialog keyboardDialog;
	private long lastActionTime;
	/**
	 * Requires investBean to be set, since borrow_id comes from it. It is only called from
	 * InvestHandler after the bean is assigned. The parameters are encrypted with the token keys
	 * before sending.
	 */
	private void loadCouponInfo()
	{
		User user = AppPrefs.getSavedUser(this);
		String apiParams = "username=" + user.getUsername() + "&type=1&coupon_type=1&pro_id=1&invest_money=0&borrow_id=" + investBean.getId();
		try
		{
			ApiClient api = new ApiClient();
			api.accountTools(this, ApiClient.encryptWithTokenKeys(this, apiParams), requestQueue, new AccountToolsCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Asks the user API for the bank card status, with the username and token-key encryption. The
	 * result arrives in DataHandler2 case 1.
	 */
	private void checkBankCardStatus()
	{
		User user = AppPrefs.getSavedUser(this);
		String apiParams = "username=" + user.getUsername() + "&type=bank_card_status" + "&password=";
		try
		{
			ApiClient api = new ApiClient();
			api.checkUser(this, ApiClient.encryptWithTokenKeys(this, apiParams),
					requestQueue, new BankCardCheckCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Holds the second entry of the two-step pay-password input. It is cleared on dismiss or on a
	 * failed validation.
	 */
	private String confirmPassword = "";
	String payPassword = "";
	EditText amountEdit;
	InvestHandler investHandler = new InvestHandler(this);
	private TextView interestModeView;
	private TextView progressText;
	private TextView termText;
	private TextView minMoneyText;
	private TextView interestText;
	private TextView rewardText;
	private TextView rewardView;
	PwdSetHandler pwdSetHandler = new PwdSetHandler(this);
	private String bankCardStatus;
	/**
	 * Shows exactly one action area, in priority order: the login button if logged out; otherwise
	 * the set-password button if the pay-password status is not "1"; otherwise the first of the
	 * off, over, VIP or novice labels whose flag is set; and only when none applies, the invest
	 * and income layouts, with the amount watcher attached.
	 */
	public void updateActionButtons()
	{
		boolean isLogged = AppPrefs.isLoggedIn(this);
		String isPaySet = AppPrefs.getPayPwdStatus(this);
		String isVip = AppPrefs.getVipStatus(this);
		String isNovice = AppPrefs.getNoviceStatus(this);
		// BorrowType类型
		if (productType.equals("rookie"))
		{
			// For a "rookie" product, users whose novice status is "1" may invest, and everyone
			// else sees the novice label. For other product types, newFlag keeps its current
			// value.
			if (isNovice.equals("1"))
			{
				newFlag = false;
			}
			else
			{
				newFlag = true;
			}
		}
		// For a "vip_storage" product, only users with VIP status "1" may invest. For other
		// product types, vipFlag keeps its current value.
		if (productType.equals("vip_storage"))
		{
			if (isVip.equals("1"))
			{
				vipFlag = false;
			}
			else
			{
				vipFlag = true;
			}
		}
		// 还原所有初始状态
		loginButton.setVisibility(View.GONE);
		// Everything is hidden first, so the branches below only need to turn on the one view they
		// choose.
		setPwdButton.setVisibility(View.GONE);
		investLayout.setVisibility(View.GONE);
		incomeLayout.setVisibility(View.GONE);
		offLabel.setVisibility(View.GONE);
		overLabel.setVisibility(View.GONE);
		vipLabel.setVisibility(View.GONE);
		newLabel.setVisibility(View.GONE);
		// 未登录
		if (!isLogged)
		{
			loginButton.setVisibility(View.VISIBLE);
		}
		else
		{
			loginButton.setVisibility(View.GONE);
			// 尚未设置支付密码
			if (!isPaySet.equals("1"))
			{
				setPwdButton.setVisibility(View.VISIBLE);
			}
			// 支付密码已设置
			else
			{
				// 设置投资按钮可见及其他控件可见
				setPwdButton.setVisibility(View.GONE);
				// The order of these checks sets precedence. An off product shows only the off
				// label even if it is also over or restricted.
				if (offFlag)
				{
					offLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					offLabel.setVisibility(View.GONE);
					if (overFlag)
					{
						overLabel.setVisibility(View.VISIBLE);
					}
					else
					{
						overLabel.setVisibility(View.GONE);
						if (vipFlag)
						{
							vipLabel.setVisibility(View.VISIBLE);
						}
						else
						{
							vipLabel.setVisibility(View.GONE);
							if (newFlag)
							{
								newLabel.setVisibility(View.VISIBLE);
							}
							else
							{
								newLabel.setVisibility(View.GONE);
								investLayout.setVisibility(View.VISIBLE);
								incomeLayout.setVisibility(View.VISIBLE);
								// The watcher recomputes the expected income as the amount
								// changes, and is attached only when investing is allowed.
								amountEdit.addTextChangedListener(amountWatcher);
							}
						}
					}
				}
			}
		}
	}
	TextView incomeText;
	ProgressBar progressBar;

	/**
	 * Runs a 2-second decelerating animation from 0 to progress after a 100 ms delay. Each frame's
	 * value is passed to ProgressAnimatorUpdateListener.
	 */
	public void animateProgress(float progress)
	{
		ValueAnimator va = ValueAnimator.ofFloat(0, progress);
		va.setStartDelay(100);
		va.setDuration(2000);
		// 设置变化曲线
		va.setInterpolator(new DecelerateInterpolator(1.f));
		// 对进度条的更新监听
		va.addUpdateListener(new ProgressAnimatorUpdateListener(this));
		// 开始动画
		va.start();
	}
	// 根据标的及用户状态控制显示的标记
	private boolean offFlag = false;
	/**
	 * Set by InvestHandler when the product's borrow status is not "2".
	 */
	private boolean overFlag = false;
	private boolean vipFlag = false;
	private boolean newFlag = false;
	/**
	 * 设置支付密码的弹出窗
	 */
	PopupWindow setPwdPopup;

	/**
	 * Inflates a full-screen pop-up with two password fields, made focusable and resized for the
	 * soft keyboard. The back image dismisses it, and the commit button passes both fields to
	 * ConfirmInputClickListener. It appears at the bottom centre of parent with the bottom-in
	 * animation.
	 */
	public void showSetPwdPopup(final Context context, View parent)
	{
		View view = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popuwindow_set_paypwd, null);
		ImageView back = (ImageView) view.findViewById(R.id.popu_set_back);
		TextView commit = (TextView) view.findViewById(R.id.popu_set_commit);
		final EditText pwd = (EditText) view.findViewById(R.id.popu_set_pwd);
		final EditText repwd = (EditText) view.findViewById(R.id.popu_set_repwd);
		// 弹出层设置
		setPwdPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setPwdPopup.setFocusable(true);
		setPwdPopup.setOutsideTouchable(true);
		setPwdPopup.setBackgroundDrawable(new BitmapDrawable());
		setPwdPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setPwdPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 关闭弹出窗
		back.setOnClickListener(new DialogDismissClickListener(this));
		// 计算弹窗的水平偏移
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		final int xOff = width / 2 - setPwdPopup.getWidth() / 2;
		commit.setOnClickListener(new ConfirmInputClickListener(this, pwd, repwd));
		// 设置弹出动画
		setPwdPopup.setAnimationStyle(R.anim.bottom_in);
		// 在底部居中显示弹出窗
		setPwdPopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private TextView timeText;

	/**
	 * Checks in order and reports only the first problem: an empty password, a length outside
	 * 6–20, or a mismatch. For example, "12345" fails on length, and "123456" with "123457" fails
	 * on mismatch. Returns true only if all checks pass.
	 */
	boolean validatePayPassword(String pwd, String repwd)
	{
		boolean valid = false;
		if (pwd.equals(""))
		{
			Toast.makeText(FinanceFixedActivity.this, "请输入支付密码!", Toast.LENGTH_SHORT).show();
		}
		else if (pwd.length() < 6 || pwd.length() > 20)
		{
			DialogHelper.showDialogMessage(FinanceFixedActivity.this, "密码必须为6-20位的数字或字母组成!");
		}
		else if (!repwd.equals(pwd))
		{
			Toast.makeText(FinanceFixedActivity.this, "两次密码不一致,请重新设置！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			valid = true;
		}
		return valid;
	}
	/**
	 * Attached to amountEdit only by updateActionButtons, when the invest area becomes visible.
	 */
	TextWatcher amountWatcher = new InterestTextWatcher(this);
	PasswordKeyboardDialog payPwdDialog;

	/**
	 * Reuses the open dialog if one exists; PayPwdListener.onDismiss nulls it so the next call
	 * builds a fresh one. The hint is reset to the first-entry prompt every time.
	 */
	final void showPayPwdDialog()
	{
		if (payPwdDialog == null)
		{
			payPwdDialog = new PasswordKeyboardDialog(FinanceFixedActivity.this, 0, new PayPwdListener());
			payPwdDialog.show();
		}
		else
		{
			payPwdDialog.show();
		}
		payPwdDialog.setHint("请设置支付密码");
	}

	/**
	 * Runs the two-entry flow. The first non-empty input is stored and the user is asked again;
	 * the second is validated against it. A match triggers setPayPassword; a mismatch clears both
	 * and restarts. Empty confirmations are ignored.
	 */
	class PayPwdListener implements PasswordKeyboardDialog.KeyboardCallback
	{
		@Override
		public void onDismiss()
		{
			// Dismissing clears both entries and drops the dialog, so an unfinished entry is never
			// reused.
			payPassword = "";
			confirmPassword = "";
			payPwdDialog.clearInput();
			payPwdDialog = null;
		}
		@Override
		public void onConfirm(String input)
		{
			if (!input.equals("") && payPassword.equals(""))
			{
				payPassword = input;
				payPwdDialog.resetWithAnimation();
				payPwdDialog.setHint("请再次输入支付密码");
			}
			else if (!input.equals(""))
			{
				// Reached only when payPassword already holds the first entry.
				confirmPassword = input;
				if (validatePayPassword(payPassword, confirmPassword))
				{
					setPayPassword();
				}
				else
				{
					payPassword = "";
					confirmPassword = "";
					payPwdDialog.resetWithAnimation();
					payPwdDialog.setHint("请重新设置支付密码");
				}
			}
		}
		@Override
		public void onClear()
		{

		}
	}

	/**
	 * Refreshes the auto-fill amount from the product, then shows the money keyboard. A new
	 * keyboard needs accountTool for the available balance, so before the account-tool load has
	 * finished, nothing opens. An existing keyboard is re-synced from amountEdit and shown again.
	 */
	final void showKeyboard()
	{
		if (investBean != null)
		{
			autoFillAmount = investBean.getAuto_fill_money();
		}
		Log.i("tag", "toShowKeyBoard()");
		if (keyboardDialog == null)
		{
			if (accountTool != null)
			{
				Log.i("tag", "New toShowKeyBoard()");
				keyboardDialog = new MoneyKeyboardDialog(this, amountEdit, accountTool.getAvailable_money(),
						autoFillAmount, 2, FinanceFixedActivity.this);
				keyboardDialog.show();
			}
		}
		else
		{
			Log.i("tag", "old  toShowKeyBoard()");
			// Copies the current field text into the reused dialog, so it matches what is now in
			// amountEdit.
			keyboardDialog.syncFrom(amountEdit);
			keyboardDialog.show();
		}
	}

	/**
	 * Dismissing the money keyboard needs no action here.
	 */
	@Override
	public void onDismissed(String input)
	{
	}

	/**
	 * Called by the money keyboard with the entered text. Leading zeros are removed before
	 * checking, so "000" becomes "" and is reported as empty.
	 */
	@Override
	public void onConfirmed(String input)
	{
		// 去掉开头的0
		String amount = input.replaceAll("^(0+)", "");
		checkInvestAmount(amount);
	}

	/**
	 * 点击投资后执行的操作，需检查amount合法性
	 * */
	public void checkInvestAmount(String amount)
	{
		// Checks in this order and shows a toast for the first failure: empty, below the product
		// minimum, above the remaining amount, then not a whole number. For example, with a
		// minimum of 100 and 1000 remaining, "150.5" passes the range checks but fails the
		// whole-number check.
		if (amount.equals(""))
		{
			Toast.makeText(FinanceFixedActivity.this, "请输入投资金额", Toast.LENGTH_SHORT)
					.show();
		}
		// 低于最小投资金额
		else if (Float.parseFloat(amount) < Integer.parseInt(investBean.getBorrow_min()))
		{
			Toast.makeText(FinanceFixedActivity.this,
					"本次投资" + investBean.getBorrow_min() + "元起投", Toast.LENGTH_SHORT).show();
		}
		// 输入金额超过可投金额
		else if (Float.parseFloat(amount) > Integer.parseInt(investBean.getSurplus_money()))
		{
			Toast.makeText(FinanceFixedActivity.this, "输入金额大于可投金额", Toast.LENGTH_SHORT)
					.show();
		}
		// 不是整数金额
		else if (Float.parseFloat(amount) % 1 != 0)
		{
			// x % 1 is non-zero only for a fractional amount, so 200 passes and 200.5 does not.
			Toast.makeText(FinanceFixedActivity.this, "投资金额需为1元的整数倍", Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			// A valid amount closes the keyboard before leaving for the order or verification
			// page.
			keyboardDialog.dismiss();
			openOrderPage();
		}
	}

	/**
	 * Hides the system soft keyboard for the given field's window, if it is showing.
	 */
	void hideKeyboard(EditText edit)
	{
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 剩余时间 : (秒表示的时间)==> (天,时,分,秒)
	 * 
	 * */
	public static String formatDuration(double second)

	{
		// Splits a count of seconds into days, hours, minutes and seconds by removing each larger
		// unit in turn. For example, 90061 gives 1天1时1分1秒. Zero returns just "0秒". The "," format
		// flag adds locale grouping separators to values of 1000 or more.
		String formatDuration = "0秒";
		if (second != 0)
		{
			double tSeconds = second;
			Integer t_day = (int) (tSeconds / (24 * 3600));
			Integer t_hour = (int) (tSeconds / 3600 - 24 * t_day);
			Integer t_minute = (int) (tSeconds / 60 - 60 * t_hour - 24 * 60 * t_day);
			Integer t_second = (int) (tSeconds - 60 * t_minute - 60 * 60 * t_hour - 24 * 60 * 60 * t_day);
			formatDuration = String.format("%1$,d天%2$,d时%3$,d分%4$,d秒", t_day, t_hour, t_minute, t_second);
		}
		return formatDuration;
	}
	private TextView nameText;

	/**
	 * A first press of back closes an open money keyboard; otherwise it finishes the page. Both
	 * cases consume the event. Repeated key events from a held key fall through to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (keyboardDialog != null && keyboardDialog.isShowing())
			{
				keyboardDialog.dismiss();
			}
			else
			{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
