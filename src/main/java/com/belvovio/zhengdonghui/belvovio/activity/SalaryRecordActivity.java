/*
 * Shows the user's salary records as a paged pull-to-refresh list built from server data. onCreate
 * opens a progress dialog. If the stored token has expired, it fetches a new one; TokenHandler
 * then saves it and uses requestType to choose which page to load. Otherwise it requests the first
 * page straight away. FirstPageHandler replaces the shared transactions list and RecordListHandler
 * appends to it, each expecting a NewAssessBean or null in msg.obj. SalaryAdapter reads that same
 * list to draw rows, and currentPage tracks the last page requested.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAssessBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAssessBean.Transaction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 类说明:工资记录
 * 
 */
public class SalaryRecordActivity extends AppCompatActivity implements XListView.IXListViewListener {
	private RequestQueue requestQueue;
	/**
	 * Read by TokenHandler after a token refresh to decide whether to resume with loadFirstPage or
	 * loadNextPage; in this class it is only ever set to TYPE_FIRST_PAGE.
	 */
	int requestType = 1;
	private static final int TYPE_FIRST_PAGE = 1;
	private static final int TYPE_NEXT_PAGE = 2;

	private Handler uiHandler;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton rightButton;
	private SalaryAdapter salaryAdapter;
	TokenPreferences tokenStore;

	// 用户信息
	private String username;
	private String userId;
	Oauth_Token token;
	DialogHelper dialogs;
	// 第几页
	private int currentPage = 1;

	/**
	 * Each handler holds the activity only through a WeakReference. They are built during
	 * construction on the main thread, so they bind to the main looper and their handleMessage
	 * cannot run before onCreate returns.
	 */
	TokenHandler tokenHandler = new TokenHandler(this);
	FirstPageHandler firstPageHandler = new FirstPageHandler(this);
	// 工资列表
	RecordListHandler listHandler = new RecordListHandler(this);
	XListView listView;

	/**
	 * Stays null until a first-page response carries a list; the adapter reports zero rows while
	 * it is null.
	 */
	private List<Transaction> transactions;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_record);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent.getInstance(this).onAppStart();
		// 标题
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleView.setText("工资记录");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new SalaryRecordCloseListener(this));

		dialogs = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		listView = (XListView) findViewById(R.id.salary_record_listview);
		salaryAdapter = new SalaryAdapter(this);

		username = getIntent().getStringExtra("username");
		userId = AppPrefs.getUserId(this);

		tokenStore = new TokenPreferences();

		// 显示进度框
		dialogs.showProgress(this);

		// The progress dialog shown just above is closed by FirstPageHandler when the page
		// arrives, or by TokenHandler when the token request fails.
		if (tokenStore.isTokenExpired(this)) {
			requestType = TYPE_FIRST_PAGE;
			fetchToken();
		} else {
			token = tokenStore.getToken(this);
			loadFirstPage();
		}

		// 设置XListView
		listView.setPullLoadEnable(true);
		// Setting up the list after the request has started is fine, because responses are
		// delivered on the main looper only after onCreate has finished.
		listView.setAdapter(salaryAdapter);
		listView.setXListViewListener(this);
		// Labels the pull header with the current local time, using a pattern with Chinese year,
		// month and day markers and a wide gap before the hour.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(time);
		// Created last in onCreate; onLoadMore and onRefresh post to it and so depend on onCreate
		// having completed.
		uiHandler = new Handler();
	}

	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("薪资记录");
		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("薪资记录");
		MobclickAgent.onPause(this);
	}

	/**
	 * 上拉加载
	 */
	@Override public void onLoadMore() {
		// The task runs on the main thread after a 1000 ms delay.
		uiHandler.postDelayed(new SalaryRecordFirstPageTask(this), 1000);
	}

	/**
	 * 下拉刷新
	 */
	@Override public void onRefresh() {
		uiHandler.postDelayed(new SalaryRecordSecondPageTask(this), 1000);

	}

	/**
	 * 停止刷新和加载
	 */
	private void finishLoading() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		// Both animations are stopped whichever one was running, and the header time is reset to
		// now.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(time);
	}

	/**
	 * 获取token
	 */
	final void fetchToken() {
		try {
			ApiClient api = new ApiClient();
			api.requestToken(this, requestQueue, new SalaryRecordTokenCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 工资记录
	 */
	final void loadNextPage() {
		// The page number is advanced before the request is sent, so after the first page
		// (currentPage 1) this asks for p=2.
		currentPage++;

		// The query is built as plain text with type fixed at 8, then passed through
		// ApiClient.encodeParams before it is sent.
		String str = "username=" + AppPrefs.getUserInfo(this).getUsername() + "&type=" + 8 + "&p=" + currentPage;
		str = ApiClient.encodeParams(this, str);
		try {
			ApiClient api = new ApiClient();
			api.requestAssessList(this, str, requestQueue, new SalaryRecordAssessCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 工资加载第一页
	 */
	final void loadFirstPage() {
		// Resetting to 1 makes the next loadNextPage ask for page 2, no matter how far paging had
		// gone before.
		currentPage = 1;
		String str = "username=" + AppPrefs.getUserInfo(this).getUsername() + "&type=" + 8 + "&p=" + currentPage;
		str = ApiClient.encodeParams(this, str);
		try {
			ApiClient api = new ApiClient();
			api.requestAssessList(this, str, requestQueue, new SalaryRecordAssessRetryCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 格式化日期(参数为秒级时间戳)
	 */
	private String formatTime(String time) throws Exception {
		// The input is in seconds, so it is scaled by 1000 to milliseconds; for example
		// "1500000000" becomes 1500000000000. A non-numeric string makes Long.parseLong throw, and
		// the caller catches that.
		DateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long t = Long.parseLong(time);
		t = t * 1000L;
		return data.format(new Date(t));

	}

	/**
	 * 自定义Adapter
	 *
	 */
	class SalaryAdapter extends BaseAdapter {
		private Context context;

		public SalaryAdapter(Context context) {
			this.context = context;
		}

		@Override public int getCount() {
			// Zero rows while no page has arrived, so the list can be bound before any data
			// exists.
			return transactions == null ? 0 : transactions.size();
		}

		@Override public Object getItem(int position) {
			// Returns the position itself, not the record; rows read from transactions directly.
			return position;
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			// vv is still null when the check below runs, so a fresh row is inflated on every call
			// and all the view locals are assigned before use.
			LinearLayout linearLayout = null;
			View vv = null;
			TextView t1 = null;
			TextView t2 = null;
			TextView t4 = null;
			// 每次都重新加载条目布局
			if (null == vv) {
				vv = LayoutInflater.from(context).inflate(R.layout.salary_record_list_item, null);
				linearLayout = (LinearLayout) vv.findViewById(R.id.salary_record_line);
				t1 = (TextView) vv.findViewById(R.id.salary_record_item_txt1);
				t2 = (TextView) vv.findViewById(R.id.salary_record_item_txt2);
				t4 = (TextView) vv.findViewById(R.id.salary_record_item_txt4);
			}
			t1.setText(transactions.get(position).getType());
			try {
				// If add_time cannot be parsed, the exception is dropped and this field keeps the
				// text from the layout.
				t2.setText(formatTime(transactions.get(position).getAdd_time()));
			} catch (Exception e) {
			}
			t4.setText(transactions.get(position).getAffect_all());
			// Hides the divider only on the last row; with 5 records that is position 4. Rows are
			// never reused, so the hidden state cannot carry over to another row.
			if (position == getCount() - 1) {
				linearLayout.setVisibility(View.GONE);
			}
			return vv;
		}
	}

	/**
	 * 工资下一页记录
	 *
	 */
	static class RecordListHandler extends Handler {
		WeakReference<SalaryRecordActivity> activityRef;

		RecordListHandler(SalaryRecordActivity activity) {
			activityRef = new WeakReference<SalaryRecordActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final SalaryRecordActivity activity = activityRef.get();
			NewAssessBean s = (NewAssessBean) msg.obj;
			// ss is the same reference as s, or null when no bean came back.
			NewAssessBean ss = s == null ? null : (NewAssessBean) s;

			List<Transaction> more = null;
			if (ss != null) {
				more = ss.getList();
			}

			// A null list or a null bean turns pull-to-load off; a non-null list is appended, or
			// becomes the list if the first page set none.
			if (more != null) {
				activity.listView.setPullLoadEnable(true);
				if (activity.transactions == null) {
					activity.transactions = more;
				} else {
					activity.transactions.addAll(more);
				}
			} else {
				activity.listView.setPullLoadEnable(false);
			}

			// 数据填充
			activity.salaryAdapter.notifyDataSetChanged();
			// 停止加载更多
			activity.listView.stopLoadMore();
		}
	}

	/**
	 * 第一页handler
	 *
	 */
	static class FirstPageHandler extends Handler {
		WeakReference<SalaryRecordActivity> activityRef;

		FirstPageHandler(SalaryRecordActivity activity) {
			activityRef = new WeakReference<SalaryRecordActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final SalaryRecordActivity activity = activityRef.get();
			// A null bean means the request produced no data. The progress dialog is dismissed in
			// both cases; only the null case shows the network-error message.
			NewAssessBean bean = (NewAssessBean) msg.obj;

			if (bean != null) {
				activity.dialogs.dismissProgress();//判断bean不为空，关闭dialog
			} else {
				activity.dialogs.dismissProgress();
				DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
			}

			if (bean != null) {
				// 获取列表数据
				activity.transactions = bean.getList();
			}
			// 数据填充
			activity.listView.setPullLoadEnable(true);
			activity.salaryAdapter.notifyDataSetChanged();
			// 动画停止
			activity.finishLoading();
		}
	}

	/**
	 * 获取Token
	 */
	static class TokenHandler extends Handler {
		WeakReference<SalaryRecordActivity> activityRef;

		TokenHandler(SalaryRecordActivity activity) {
			activityRef = new WeakReference<SalaryRecordActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final SalaryRecordActivity activity = activityRef.get();
			// Expects an Oauth_Token, or null when the token request failed.
			Oauth_Token token = (Oauth_Token) msg.obj;

			if (token != null) {
				activity.token = token;
				activity.tokenStore.saveToken(activity, activity.token);
				// The two checks are exclusive because requestType holds only one value; the token
				// is saved before the page request that follows.
				if (activity.requestType == TYPE_FIRST_PAGE) {
					activity.loadFirstPage();
				}
				if (activity.requestType == TYPE_NEXT_PAGE) {
					activity.loadNextPage();
				}
			} else {
				activity.dialogs.dismissProgress();
			}

			// A null token closes the dialog and tells the user to check the network; no page
			// request is made.
			if (token == null) {
				activity.dialogs.dismissProgress();
				DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}

}
