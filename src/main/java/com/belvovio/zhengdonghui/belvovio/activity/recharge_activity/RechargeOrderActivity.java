/*
 * Shows a recharge order, with the amount and bank taken from the launching intent, and runs its
 * payment. A pay tap shows progress, then either refreshes the token first or goes straight to
 * requestPayCertification. PayCertificationHandler builds a PayOrder from the returned
 * certification and hands it to MobileSecurePayer. The result reaches PayResultHandler, which on
 * success starts PaymentResultTimer to open RechargeOrderSuccessActivity. The callbacks and
 * handlers share money, bankData, loadingHelper and authManager, which onCreate sets before any
 * click.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class RechargeOrderActivity extends AppCompatActivity{

	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleText; //标题栏文本

	private TextView moneyText;

	private TextView bankNameText;

	private TextView amountText;

	private ImageView bankImage;
	/**
	 * The bank chosen earlier, read from the "bank" extra; its id goes into the certification
	 * request, and its name and image are displayed.
	 */
	NewBankDataBean bankData;

	/**
	 * Amount string from the "money" extra; it is used as-is in the display, in the certification
	 * request and on the success screen.
	 */
	String money;

	private Button payButton;

	private com.android.volley.RequestQueue requestQueue;
	DialogHelper loadingHelper;

	/**
	 * Set by PayCertificationHandler just before buildPayOrder reads it, and null until the first
	 * certification arrives.
	 */
	private PayCertification certification;

	/**
	 * Holds the countdown created by PayResultHandler so the running timer stays reachable from
	 * the activity.
	 */
	PaymentResultTimer paymentTimer;

	TokenPreferences authManager;

	/**
	 * Created with the activity so the callbacks can post to them; each one keeps only a weak
	 * reference to this activity.
	 */
	AuthTokenHandler authHandler = new AuthTokenHandler(this);
	PayCertificationHandler certHandler = new PayCertificationHandler(this);


	// 处理银通支付结果
	private Handler payHandler = createHandler();

	/**
	 * Called from a field initializer, which runs before onCreate; PayResultHandler only stores
	 * the reference, so the activity does not need to be set up yet.
	 */
	private Handler createHandler() {
		return new PayResultHandler(this);
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_order);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();

		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText.setText("充值订单");
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new CloseOrderClickListener(this));

		Intent intent = getIntent();
		// Either extra may be missing; initViews fills in the order details only when bankData is
		// non-null.
		money = intent.getStringExtra("money");
		bankData = (NewBankDataBean) intent.getSerializableExtra("bank");

		initViews();
		loadingHelper = new DialogHelper();
		// One request queue per activity instance, shared by the token and certification requests.
		requestQueue = Volley.newRequestQueue(this);
		authManager = new TokenPreferences();

		initViews();
	}



	public void initViews() {
		moneyText = (TextView) findViewById(R.id.recharge_txtMoney);
		bankNameText = (TextView) findViewById(R.id.recharge_txtBank);
		bankImage = (ImageView) findViewById(R.id.recharge_img);
		amountText = (TextView) findViewById(R.id.recharge_txtMoney2);
		payButton = (Button) findViewById(R.id.recharge_btn);


		// Without bank data the views keep their layout defaults, and the amount is not shown
		// either.
		if (bankData != null) {
			moneyText.setText("￥"+money);
			bankNameText.setText(bankData.getBank_name());
			amountText.setText("￥"+money);
			ImageLoader.getInstance().displayImage(bankData.getImg_url(),bankImage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("充值订单");
		MobclickAgent.onResume(this);
		// The pay listener is attached in onResume, so a new one replaces the old each time the
		// screen comes back to the foreground.
		payButton.setOnClickListener(new SubmitRechargeClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值订单");
		MobclickAgent.onPause(this);
	}

	/**
	 * Runs on the main looper after AuthTokenCallback posts a token. A non-null token is saved
	 * through authManager and the certification request follows; otherwise the progress dialog is
	 * closed and the flow stops.
	 */
	static class AuthTokenHandler extends Handler {
		WeakReference<RechargeOrderActivity> activityRef;

		AuthTokenHandler(RechargeOrderActivity activity) {
			activityRef = new WeakReference<RechargeOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msgResult) {
			RechargeOrderActivity activity = activityRef.get();
			Oauth_Token tokenResult = (Oauth_Token) msgResult.obj;
			if (tokenResult != null) {
				activity.authManager.saveToken(activity, tokenResult);
				activity.requestPayCertification();
			} else {
				activity.loadingHelper.dismissProgress();
			}
		}
	}

	/**
	 * Handles the PayCertification posted by PayCertificationCallback. On success it closes
	 * progress, keeps the certification and converts buildPayOrder's result to JSON. It then
	 * starts the payment with payHandler and message code 1, the code PayResultHandler's switch
	 * expects.
	 */
	static class PayCertificationHandler extends Handler {
		WeakReference<RechargeOrderActivity> activityRef;

		PayCertificationHandler(RechargeOrderActivity activity) {
			activityRef = new WeakReference<RechargeOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msgResult) {
			RechargeOrderActivity activity = activityRef.get();
			PayCertification certification = (PayCertification) msgResult.obj;
			if (certification != null) {
				activity.loadingHelper.dismissProgress();

				// Must be assigned before buildPayOrder runs, because that method reads every
				// field from this certification.
				activity.certification = certification;
				String orderInfo = BaseHelper.toJSONString(activity.buildPayOrder());
				MobileSecurePayer msp = new MobileSecurePayer();
				msp.payAuth(orderInfo, activity.payHandler,
						1, activity, false);
			} else {
				activity.loadingHelper.dismissProgress();
			}
		}
	}

	/**
	 * Exceptions thrown while starting the request are printed and not shown to the user.
	 */
	final void requestAuthToken() {
		try {
			new ApiClient().accessToken(this, requestQueue,
					new AuthTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called directly by SubmitRechargeClickListener when the token is still fresh, or by
	 * AuthTokenHandler after it saves a new token.
	 */
	public void requestPayCertification() {

		try {
			new ApiClient().initCharge(this, requestQueue,
					new PayCertificationCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the server-provided order fields, including sign_type and sign, from certification
	 * into a PayOrder; nothing is computed here, and no_agree is always empty.
	 */
	private PayOrder buildPayOrder() {
		PayOrder order = new PayOrder();

		order.setBusi_partner(certification.getBusi_partner());
		order.setNo_order(certification.getNo_order());
		order.setDt_order(certification.getDt_order());
		order.setName_goods(certification.getName_goods());
		order.setNotify_url(certification.getNotify_url());
		order.setSign_type(certification.getSign_type());
		Log.i("hcyd", "sign_type=" + certification.getSign_type());
		order.setValid_order(certification.getValid_order());
		order.setUser_id(certification.getUser_id());
		order.setId_no(certification.getId_no());
		order.setAcct_name(certification.getAcct_name());
		order.setMoney_order(certification.getMoney_order());
		order.setCard_no(certification.getCard_no());
		order.setNo_agree("");
		order.setRisk_item(certification.getRisk_item());
		order.setOid_partner(certification.getOid_partner());
		order.setSign(certification.getSign());
		Log.i("hcyd", "sign=" + certification.getSign());

		return order;
	}

	/**
	 * Non-static so that onFinish can reach this activity's loadingHelper and money. With the 3000
	 * and 1000 ms given by PayResultHandler, it ticks without doing anything and finishes after
	 * three seconds.
	 */
	class PaymentResultTimer extends CountDownTimer {
		public PaymentResultTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			loadingHelper.dismissProgress();
			Intent intent = new Intent(RechargeOrderActivity.this, RechargeOrderSuccessActivity.class);
			intent.putExtra("money",money);
			startActivity(intent);
			DebugLog.logTest("充值成功");
		}
	}

}
