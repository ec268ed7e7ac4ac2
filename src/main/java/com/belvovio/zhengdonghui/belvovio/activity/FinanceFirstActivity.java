/*
 * Shows a pull-to-refresh XListView of fixed-debt investments fetched through ApiService on a
 * Volley queue. onCreate shows a full-screen loading dialog and starts the first fetch, and pull
 * gestures reach onRefresh and onLoadMore, which post delayed tasks on a plain Handler. Two static
 * Handler subclasses hold the activity weakly and apply a FixedDebtInvestResult carried in a
 * Message. One replaces investList and dismisses the loading dialog; the other appends to
 * investList and turns load-more on or off. The adapter reads the shared investList field
 * directly, so each handler calls notifyDataSetChanged after changing it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvest;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvestWithPage;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FinanceFirstActivity extends AppCompatActivity implements
		XListView.XListViewListener {

	private ImageButton backButton;
	/**
	 * Shared by the adapter and both handlers. It stays null until a response carries data, and
	 * while it is null the adapter reports zero rows.
	 */
	List<FixedDebtInvest> investList = null;
	private TextView titleView;
	private ImageButton rightButton;
	private static final int DEFAULT_PAGE = 1;
	private FixedInvestAdapter adapter;
	private Handler handler;
	XListView listView;
	User user;
	boolean loggedIn;
	DialogHelper loadingHelper;
	int page = DEFAULT_PAGE;
	private RequestQueue requestQueue;
	String selectedId = "";
	private String cachedText = "";
	/**
	 * Both handlers are built during field initialization, so they exist before onCreate queues
	 * any request. They bind to the looper of the thread constructing the activity. Each keeps
	 * only a WeakReference, so a message arriving after the activity is collected is dropped.
	 */
	FixedInvestRefreshHandler refreshHandler = new FixedInvestRefreshHandler(
			this);
	FixedInvestLoadMoreHandler loadMoreHandler = new FixedInvestLoadMoreHandler(
			this);
	
	private View placeholderView;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_first);
		
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleView.setText("鸡宝宝");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		listView = (XListView) findViewById(R.id.finance_guding_listview);
		loadingHelper = new DialogHelper();
		// The queue is built on the application context rather than this activity.
		requestQueue = Volley.newRequestQueue(this.getApplication());
		adapter = new FixedInvestAdapter(this);
		backButton.setOnClickListener(new FinanceFirstBackListener(this));
		// page starts at DEFAULT_PAGE, so this branch runs on every creation. The dialog is shown
		// before the request is queued.
		if (page == DEFAULT_PAGE) {
			try {
				loadingHelper.showFullScreenLoading(this);
				loadFixedList();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Stamps the pull header with the current time, using the same pattern updateRefreshTime
		// applies after each response.
		SimpleDateFormat format = null;
		Date date = null;
		String strDate = "";
		format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		date = new Date(System.currentTimeMillis());
		strDate = format.format(date);
		listView.setRefreshTime(strDate);
		// handler is assigned only here, and onRefresh and onLoadMore post to it, so they rely on
		// onCreate having run first.
		handler = new Handler();
		listView.setOnItemClickListener(new FinanceFirstItemClickListener(this));
	
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Login state is reread on every resume, so a login or logout made on another screen is
		// seen when the user returns here.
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

	/**
	 * Exceptions thrown while building or queuing the request are only printed, which leaves the
	 * loading dialog and the list as they were.
	 */
	final void loadFixedList() {
		try {
			new ApiService().getFixedDebtInvest(requestQueue,
					new FinanceFirstListCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		// Defers the work by 1000 ms on the main-thread handler; the posted task is given this
		// activity.
		handler.postDelayed(new FinanceFirstLoadTask(this), 1000);
	}

	@Override
	public void onLoadMore() {

		handler.postDelayed(new FinanceFirstRefreshTask(this), 1000);
	}

	/**
	 * Uses the same endpoint as loadFixedList but passes FinanceFirstPageCallback, with the same
	 * print-only error handling.
	 */
	final void loadMoreFixedList() {
		try {
			new ApiService().getFixedDebtInvest(requestQueue,
					new FinanceFirstPageCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the outer investList directly, so it shows new data only after a handler replaces or
	 * extends that list and calls notifyDataSetChanged.
	 */
	class FixedInvestAdapter extends BaseAdapter {

		private Context context; // 运行上下文

		// 构造函数

		public FixedInvestAdapter(Context context) {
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
			// Returns the position itself, boxed as an Integer, not the investment at that
			// position.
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
			TextView duration = null;
			TextView need = null;
			TextView progress = null;
			ProgressBar res = null;
			ProgressBar res2 = null;
			ImageView img = null;
			RelativeLayout back = null;
			View line = null;
			View finLine = null;

			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(
						R.layout.guding_list_item, null);
				back = (RelativeLayout) rowView
						.findViewById(R.id.finance_guding_bg);
				line = rowView.findViewById(R.id.finance_guding_line);
				finLine = rowView.findViewById(R.id.line);
				img = (ImageView) rowView
						.findViewById(R.id.finance_guding_img);
				name = (TextView) rowView
						.findViewById(R.id.finance_guding_text1);
				minMoney = (TextView) rowView
						.findViewById(R.id.finance_guding_text2);
				rate = (TextView) rowView
						.findViewById(R.id.finance_guding_text3);
				duration = (TextView) rowView
						.findViewById(R.id.finance_guding_text8);
				need = (TextView) rowView
						.findViewById(R.id.finance_guding_text9);
				progress = (TextView) rowView
						.findViewById(R.id.finance_guding_text10);
				res = (ProgressBar) rowView.findViewById(R.id.pb_progressbar);
				res2 = (ProgressBar) rowView.findViewById(R.id.pb_progressbar2);
			}
			// Status "2" shows the live progress bar with the remaining amount. Any other status
			// shows the image, a gray background and a full 100% bar. getBorrow_status must be
			// non-null here.
			if (investList.get(position).getBorrow_status()
					.equals("2")) {
				img.setVisibility(View.GONE);
				res.setVisibility(View.VISIBLE);
				res2.setVisibility(View.GONE);
				need.setText("剩余可投："
						+ "￥"
						+ investList.get(position)
								.getNeed());
				progress.setText(investList.get(position).getProgress() + "%");
				// getProgress must be a decimal integer string: "45" sets the bar to 45, while
				// text such as "45.5" makes parseInt throw.
				res.setProgress(Integer.parseInt(investList.get(position)
						.getProgress()));

			} else {
				img.setVisibility(View.VISIBLE);
				back.setBackgroundColor(getResources().getColor(
						R.color.app_theme_gray_white));
				line.setBackgroundColor(getResources().getColor(R.color.white));
				need.setText("剩余可投：" + "￥0");
				progress.setText("100%");
				res.setVisibility(View.GONE);
				res2.setVisibility(View.VISIBLE);
			}

			name.setText(investList.get(position).getBorrow_uuid());
			minMoney.setText( investList.get(position).getBorrow_min()+"元起投");
			rate.setText(investList.get(position).getBorrow_interest_rate()
					+ "%");

			duration.setText(investList.get(position).getBorrow_duration());
			// Hides the divider on the last row only; with 5 items that is position 4.
			if (position == investList.size() - 1) {
				finLine.setVisibility(View.GONE);
			}
			return rowView;
		}

	}

	/**
	 * Ends both the refresh and load-more animations and stamps the header with the current time.
	 * The refresh handler calls it after each message.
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
	 * Replaces investList with the list from a FixedDebtInvestResult in msg.obj.
	 */
	static class FixedInvestRefreshHandler extends Handler {
		WeakReference<FinanceFirstActivity> activityRef;

		FixedInvestRefreshHandler(FinanceFirstActivity activity) {

			activityRef = new WeakReference<FinanceFirstActivity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {

			FinanceFirstActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// A null result leaves the loading dialog shown and the list unchanged, but the
			// animations below are still stopped.
			FixedDebtInvestResult result = (FixedDebtInvestResult) msg.obj;

			FixedDebtInvestWithPage data = null;
			if (result != null) {
				activity.loadingHelper.dismissAnimDialog();
				data = result.getData();
			}
			if (data != null) {
				activity.investList = data.getList();
			}

			// Load-more is re-enabled after every refresh, which undoes a disable left by the
			// load-more handler.
			activity.listView.setPullLoadEnable(true);
			activity.adapter.notifyDataSetChanged();
			activity.updateRefreshTime();

		}

	}

	/**
	 * Appends the list from a FixedDebtInvestResult in msg.obj to investList, or adopts it when
	 * investList is still null.
	 */
	static class FixedInvestLoadMoreHandler extends Handler {

		WeakReference<FinanceFirstActivity> activityRef;

		FixedInvestLoadMoreHandler(FinanceFirstActivity activity) {

			activityRef = new WeakReference<FinanceFirstActivity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			FinanceFirstActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			FixedDebtInvestResult result = (FixedDebtInvestResult) msg.obj;
			FixedDebtInvestWithPage data = null;

			List<FixedDebtInvest> list = null;
			if (result != null) {
				data = result.getData();
			}
			if (data != null) {
				list = data.getList();
			}

			// If result, data or list is null, pull-to-load-more is turned off. An empty but
			// non-null list keeps it on.
			if (list != null) {

				if (activity.investList == null) {
					activity.investList = list;
				} else {
					// Appending in place needs the list object kept from the earlier response to
					// support addAll.
					activity.investList.addAll(list);
				}
				activity.listView.setPullLoadEnable(true);

			} else {
				activity.listView.setPullLoadEnable(false);

			}

			// Only the load-more animation is stopped here; the header's refresh time is left
			// unchanged.
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();

		}

	}


}
