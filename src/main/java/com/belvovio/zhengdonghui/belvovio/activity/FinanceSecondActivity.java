/*
 * Shows a pull-to-refresh XListView of active-debt investments, fetched through ApiService when
 * the screen is created. onCreate shows a full-screen loading dialog and queues the request with
 * load-more turned off, and pull gestures post delayed tasks on a plain Handler.
 * ActiveInvestRefreshHandler holds the activity weakly and applies an ActiveDebtInvestResult
 * message. It accepts data only for code "0000" and reports a network error when the result is
 * null. The adapter reads the shared investList and renders epoch-second start and end times
 * through formatDate.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvest;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvestData;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FinanceSecondActivity extends AppCompatActivity implements
		XListView.XListViewListener {

	private ImageButton backButton;
	/**
	 * Null until a "0000" response with data arrives; the adapter shows zero rows while it is
	 * null.
	 */
	List<ActiveDebtInvest> investList = null;
	private TextView titleView;
	private ImageButton rightButton;
	private static final int DEFAULT_PAGE = 1;
	private ActiveInvestAdapter adapter;
	private Handler handler;
	private XListView listView;
	User user;
	boolean loggedIn;
	DialogHelper loadingHelper;
	private int page = DEFAULT_PAGE;
	private RequestQueue requestQueue;

	/**
	 * Sent as the "id" extra when request code 1 comes back with RESULT_OK.
	 */
	String selectedId = "";
	private String cachedText = "";
	/**
	 * Built at field initialization with only a WeakReference, so a response arriving after the
	 * activity is collected is ignored.
	 */
	ActiveInvestRefreshHandler refreshHandler = new ActiveInvestRefreshHandler(
			this);



	private View placeholderView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_second);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleView.setText("蛋宝宝");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		listView = (XListView) findViewById(R.id.finance_huoqi_listview);
		loadingHelper = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this.getApplication());
		adapter = new ActiveInvestAdapter(this);

		// Shown outside the try, so the dialog appears even if queuing the request throws.
		loadingHelper.showFullScreenLoading(this);
		try {
			loadActiveList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Load-more stays off on this screen, because the refresh handler never turns it back on.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		SimpleDateFormat format = null;
		Date date = null;
		String strDate = "";
		format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		date = new Date(System.currentTimeMillis());
		strDate = format.format(date);
		listView.setRefreshTime(strDate);
		handler = new Handler();
		listView.setOnItemClickListener(new FinanceSecondItemClickListener(this));
		backButton.setOnClickListener(new FinanceSecondBackListener(this));

	}

	final void loadActiveList() {
		try {
			new ApiService().getActiveDebtIndex(requestQueue,
					new FinanceSecondListCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 is handled. With RESULT_OK, the saved user is reread and the detail
		// screen is opened for selectedId. Any other code or result does nothing.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				user = AppPrefs.getSavedUser(this);
				Intent activeIntent = new Intent();

				activeIntent.putExtra("id", selectedId);
				activeIntent.putExtra("user", user);
				activeIntent.setClass(this, FixedDebtDetailActivity.class);
				startActivity(activeIntent);

			}

			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reread on every resume, so a login made on another screen is seen when the user returns
		// here.
		loggedIn = AppPrefs.isLoggedIn(this);
		if (loggedIn) {
			user = AppPrefs.getSavedUser(this);
		} else {
			user = null;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	class ActiveInvestAdapter extends BaseAdapter {

		private Context context; // 运行上下文

		// 构造函数

		public ActiveInvestAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			if (investList == null) {
				return 0;
			} else {
				return investList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not an ActiveDebtInvest.
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// rows are always inflated anew, recycled views are not reused
			View rowView = null;
			TextView name = null;
			TextView minMoney = null;
			TextView rate = null;
			TextView start = null;
			TextView end = null;
			ImageView finStatus = null;
			RelativeLayout back = null;
			View line = null;
			View finLine = null;

			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(
						R.layout.huoqi_list_item, null);
				back = (RelativeLayout) rowView
						.findViewById(R.id.finance_huoqi_bg);
				finStatus = (ImageView) rowView
						.findViewById(R.id.finance_huoqi_img);
				line = rowView.findViewById(R.id.finance_huoqi_line);
				finLine = rowView.findViewById(R.id.line);
				name = (TextView) rowView
						.findViewById(R.id.finance_huoqi_text1);
				minMoney = (TextView) rowView
						.findViewById(R.id.finance_huoqi_text2);
				rate = (TextView) rowView
						.findViewById(R.id.finance_huoqi_text3);
				start = (TextView) rowView
						.findViewById(R.id.finance_huoqi_text7);
				end = (TextView) rowView.findViewById(R.id.finance_huoqi_text6);
			}

			// Status "2" hides the image. Any other status shows it and greys the background and
			// the line. getDebt_status must be non-null.
			if (investList.get(position).getDebt_status()
					.equals("2")) {
				finStatus.setVisibility(View.GONE);
			} else {
				finStatus.setVisibility(View.VISIBLE);
				back.setBackgroundColor(getResources().getColor(
						R.color.app_theme_gray_white));

				line.setBackgroundColor(getResources().getColor(R.color.white));

			}

			
			
			name.setText(investList.get(position).getDebt_name());
			minMoney.setText(investList.get(position).getJoin_min()+"元起投");

			rate.setText(investList.get(position).getDebt_interest_rate() + "%");
			// Each date is formatted in its own try, so a bad start time still lets the end time
			// show. A failing field keeps whatever text the inflated layout gave it.
			try {
				start.setText("起："
						+ formatDate(investList.get(position).getStart_time()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				end.setText("止：" + formatDate(investList.get(position).getEnd_time()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Hides the divider on the last row only; with 3 items that is position 2.
			if (position == investList.size() - 1) {
				finLine.setVisibility(View.GONE);
			}

			return rowView;
		}


	}

	static class ActiveInvestRefreshHandler extends Handler {
		WeakReference<FinanceSecondActivity> activityRef;

		ActiveInvestRefreshHandler(FinanceSecondActivity activity) {

			activityRef = new WeakReference<FinanceSecondActivity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {

			FinanceSecondActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// There are three outcomes. A null result dismisses the dialog and shows a network
			// error message. A code other than "0000" dismisses it and keeps the old list. "0000"
			// with data replaces investList. getCode must be non-null.
			ActiveDebtInvestResult result = (ActiveDebtInvestResult) msg.obj;

			ActiveDebtInvestData data = null;
			if (result != null) {
				activity.loadingHelper.dismissAnimDialog();
				if (result.getCode().equals("0000")) {
					data = result.getData();
				}
			} else {
				activity.loadingHelper.dismissAnimDialog();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}

			if (data != null) {
				activity.investList = data.getList();
			}

			// Runs in every case, so the pull animations always stop after a message.
			activity.adapter.notifyDataSetChanged();
			activity.updateRefreshTime();

		}

	}

	/**
	 * Stops both pull animations and stamps the header with the current time after a response is
	 * handled.
	 */
	private void updateRefreshTime() {
		SimpleDateFormat format = null;
		Date date = null;
		String strDate = "";
		format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		date = new Date(System.currentTimeMillis());
		strDate = format.format(date);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(strDate);

	}

	/**
	 * Takes epoch seconds as a decimal string: "86400" becomes 86,400,000 ms, one day after the
	 * epoch, formatted as year-month-day in the device time zone. Text that is not a long makes
	 * parseLong throw, which the caller catches.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(String date) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		return df.format(new Date(Long.parseLong(date) * 1000));
	}

	@Override
	public void onRefresh() {


		// Waits 2000 ms before running the task, twice the delay the fixed-debt screen uses.
		handler.postDelayed(new FinanceSecondLoadTask(this), 2000);
	}

	@Override
	public void onLoadMore() {
		// A task is still posted here after the same 2000 ms delay, even though load-more was
		// turned off in onCreate.
		handler.postDelayed(new FinanceSecondNoopTask(this), 2000);
	}

}
