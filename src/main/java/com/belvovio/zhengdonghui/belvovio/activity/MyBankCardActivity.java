/*
 * Shows the user's bank card as a list of at most one row with the bank logo, the bank name and
 * the last four digits, and pops up a repayment reminder each time the card request returns.
 * Loading runs in onResume. If the stored token is close to expiry, a token fetch runs first, and
 * BankCardTokenHandler saves the new token and then calls loadBankData; otherwise loadBankData
 * runs directly. BankDataHandler stores the result in bankData, which BankCardAdapter reads for
 * both its row count and the row's content. The handlers hold the activity through WeakReference.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyBankCardActivity extends AppCompatActivity {
	private BankCardAdapter bankAdapter;
	private ListView cardListView;
	private RequestQueue requestQueue;
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private List<Bank> banks;
	private User user;
	private Oauth_Token token;
	private String deviceId;
	private NewBankDataBean bankData;
	private TokenPreferences tokenStore;

	DialogHelper loadingHelper;
	private View popupView;
	PopupWindow popupWindow;


	private String userName;
	BankCardTokenHandler tokenHandler = new BankCardTokenHandler(this);
	BankDataHandler bankHandler = new BankDataHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		titleText = (TextView)findViewById(R.id.title_name);
		rightButton = (ImageButton)findViewById(R.id.right_btn);
		titleText.setText("我的银行卡");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new MyBankCardBackListener(this));
		// A missing or malformed user extra is swallowed here, which leaves user and userName
		// null; nothing else in this class reads them.
		try {
			user = (User)getIntent().getSerializableExtra("user");
			userName = user.getUsername();
		} catch (Exception e) {
		}


	}

	private void loadBankCards() {
		try {
			new ApiClient().fetchToken(this,requestQueue, new BankCardTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("我的银行卡");
		MobclickAgent.onResume(this);

		// Because this setup lives in onResume, it runs again each time the screen returns to the
		// foreground, with a new adapter and dialog helper; the queue is created once.
		loadingHelper = new DialogHelper();
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
		cardListView = (ListView)findViewById(R.id.my_bank_card_listview);
		bankAdapter = new BankCardAdapter(this);

		cardListView.setAdapter(bankAdapter);
		tokenStore = new TokenPreferences();
		deviceId = AppPrefs.getLoginPassword(this);

		loadingHelper.showFullScreenLoading(this);

		// The overlay shown above is closed by dismissAnimDialog in one of the two handlers.
		if (tokenStore.isTokenExpiringSoon(this))
			loadBankCards();
		else
			loadBankData();
	}



	@Override
	public void onPause() {
		super.onPause();


		MobclickAgent.onPageEnd("我的银行卡");
		MobclickAgent.onPause(this);
	}

	private void loadBankData() {
		// bankData is cleared before the request. A null response, which BankDataHandler does not
		// store, then leaves the adapter with zero rows instead of the previous card.
		bankData = null;
		try {
			new ApiClient().fetchBankCard(this,requestQueue,new BankCardDataCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 还款提醒提示框
	 */
	private void showPayReminder() {
		// The reminder popup is built once and reused. It is centred over the view with id main,
		// and its button's clicks go to BankCardDismissClick.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.popupwindow_pay_reminder, null);


			Button btn = (Button)popupView.findViewById(R.id.btn);
			btn.setOnClickListener(new BankCardDismissClick(this));
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager wm = (WindowManager)this.getSystemService(this.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2-popupWindow.getWidth() / 2;
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,0,0);
	}

	/** 适配器 **/
	class BankCardAdapter extends BaseAdapter {
		private Context context;

		public BankCardAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The bean holds a single card, so the count is 1 once data has loaded and 0 before
			// that.
			return bankData == null ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txt1 = null;
			TextView txt2 = null;
			ImageView img = null;
			convertView = LayoutInflater.from(context).inflate(R.layout.my_bank_card_list_item, null);
			txt1 = (TextView)convertView.findViewById(R.id.my_bank_card_list_txt1);
			txt2 = (TextView)convertView.findViewById(R.id.my_bank_card_list_txt2);
			img = (ImageView)convertView.findViewById(R.id.my_bank_card_list_img);
			if (bankData != null) {
				ImageLoader.getInstance().displayImage(bankData.getImg_url(), img);
			}
			txt1.setText(bankData.getBank_name());
			String num = bankData.getBank_num();


			// Only the last four characters of the card number are shown; for example, "98761234"
			// gives "尾号为1234".
			txt2.setText("尾号为" + num.substring(num.length() - 4, num.length()));


			return convertView;
		}
	}


	static class BankCardTokenHandler extends Handler {
		 WeakReference<MyBankCardActivity> activityRef;

		BankCardTokenHandler(MyBankCardActivity activity) {
			activityRef = new WeakReference<MyBankCardActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The fresh token is kept on the activity and saved to storage before the card request
			// starts. A null token only closes the loading overlay and shows no error message.
			final MyBankCardActivity activity = activityRef.get();
			Oauth_Token token = (Oauth_Token)msg.obj;
			if (token != null) {
				activity.token = token;
				activity.tokenStore.saveToken(activity, activity.token);
				activity.loadBankData();
			} else {
				activity.loadingHelper.dismissAnimDialog();
			}
		}
	}

	static class BankDataHandler extends Handler {
		WeakReference<MyBankCardActivity> activityRef;

		BankDataHandler(MyBankCardActivity activity) {
			activityRef = new WeakReference<MyBankCardActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reminder popup is shown on every response, including a null one, and the overlay
			// is closed. A null bean leaves bankData as loadBankData set it, null, so the list
			// shows no rows.
			final MyBankCardActivity activity = activityRef.get();

			NewBankDataBean bean = (NewBankDataBean)msg.obj;
			activity.showPayReminder();
			activity.loadingHelper.dismissAnimDialog();
			if (bean != null) {
				activity.bankData = bean;
			}
			activity.bankAdapter.notifyDataSetChanged();
		}
	}
}
