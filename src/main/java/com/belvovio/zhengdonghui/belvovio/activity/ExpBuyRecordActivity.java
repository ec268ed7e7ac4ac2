/*
 * Shows the user's experience-fund subscription records in a pull-to-refresh list. onCreate builds
 * the title bar, full-screen loading dialog, Volley queue and adapter. If TokenPreferences reports
 * the saved token expiring soon, it requests a new OAuth token; otherwise it loads the saved token
 * and fetches records directly. Outcomes go to three Handlers that hold the activity through a
 * WeakReference and read their payload from msg.obj. OauthHandler saves a fresh token and fetches
 * by loadMode, ResultHandler replaces the shared records list after a refresh, and LoadHandler
 * appends to it after a load-more; RecordAdapter renders whatever records holds.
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecord;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecordResult;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 体验金认购记录
 */

public class ExpBuyRecordActivity extends AppCompatActivity implements XListView.XListViewListener {
	private TextView titleText;//标题栏中间的文本
	private ImageButton rightButton;//标题栏右边的按钮
	private ImageButton backButton;//标题栏左边的返回按钮
	String username;
	// 判断是刷新还是加载更多状态
	private final static int LOAD_REFRESH = 0x01;
	/**
	 * OauthHandler compares loadMode against these two distinct values to choose between a refresh
	 * fetch and a load-more fetch once a new token is saved.
	 */
	private final static int LOAD_MORE = 0x02;
	// 当前页码
	int pageNo = 1;
	// 设置加载刷新，先刷新后加载更多
	int loadMode = LOAD_REFRESH;
	// 网络访问队列
	private RequestQueue requestQueue;
	// 创建Handler
	private Handler handler;
	// 创建列表
	XListView listView;
	// 创建列表适配器
	private RecordAdapter adapter;

	// 显示暂无记录
	TextView noRecordText;

	// 显示没有更多
	private TextView noMoreText;
	// Oauth令牌
	Oauth_Token oauthToken;
	// Session数据存储工具
	TokenPreferences sessionHelper;
	// Session号
	String sessionKey;
	// 创建全展对话框
	DialogHelper loadingHelper;

	//bean
	private List<ExpInvestRecord> records;//购买记录bean


		// Oauth处理Handler
		OauthHandler oauthHandler = new OauthHandler(this);
		// 结果处理Handler
		ResultHandler resultHandler = new ResultHandler(this);
		// 加载处理Handler
		LoadHandler loadHandler = new LoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exp_buy_record);
		// DISPLAY_SHOW_CUSTOM alone replaces the default title with the custom view set on the
		// next line.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);//在标题栏上放置一个布局

		//umeng数据推送
		PushAgent.getInstance (this ).onAppStart ();

		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleText.setText("认购记录");
		rightButton.setVisibility(View.GONE);
		// 监听返回按钮
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new ExpBuyRecordCloseListener(this));

		// 显示全展对话框加载：
		loadingHelper = new DialogHelper();
		// The dialog stays up until ResultHandler or OauthHandler dismisses it; LoadHandler never
		// touches it.
		loadingHelper.showFullScreenLoading(this);

		//网络访问队列
		requestQueue = Volley.newRequestQueue(this);

		listView = (XListView) this.findViewById(R.id.exp_buy_record_listview);

		// 获取ListView中暂无记录
		noRecordText = (TextView) findViewById(R.id.txt_no_record);
		// 获取ListView中到头了
		noMoreText = (TextView) findViewById(R.id.txt_no_more);

		// 创建列表适配器
		adapter = new RecordAdapter(this);

		//第一件事就是获取session值 判断是否过期 如果过期就进行加载刷新数据

		//获取登录的用户名:可用于之后的网络访问
		username = getIntent().getStringExtra("username");
		// 获取存储session的信息
		sessionKey = AppPrefs.getLoginPassword(this);
		// 创建Session助手
		sessionHelper = new TokenPreferences();

		// 获取登陆后账户的session值，判断session值是否过期
		// true过期  进行 oauth网络请求获取
		// false没有过期  进行最新数据刷新
		if (sessionHelper.isTokenExpiringSoon(this)) {
			// The OAuth path reads loadMode only after the token arrives, so setting refresh here
			// makes OauthHandler fetch the first page rather than more records.
			loadMode = LOAD_REFRESH;
			// 获取新的Oauth令牌，再刷新ListView
			fetchRecordsLoggedIn();
		} else {
			// 读取已保存的Oauth令牌
			oauthToken = sessionHelper.loadToken(this);
			// 读取认购记录，并更新ListView
			fetchRefreshedRecords();
		}

		// 设置ListyView上拉加载、下拉刷新功能
		listView.setPullLoadEnable(true);
		// 为ListView设置适配器
		listView.setAdapter(adapter);
		// 为ListView设置加载、刷新监听器
		listView.setXListViewListener(this);
		// 设置ListView刷新时间格式
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		// Stamps the pull header with the current time in the same format that resetListView uses.
		String date = format.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(date);

		// 创建Handler
		handler = new Handler();

	}

		// Umeng
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}

		// Umeng
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

	/**
	 * Both pull callbacks defer work by one second on handler; the actual fetch runs in the posted
	 * task objects.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new ExpBuyRecordLoadTask(this), 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new ExpBuyRecordLoadMoreTask(this), 1000);
	}

	// 重置列表状态
	private void resetListView() {
		// Ends both the refresh and the load-more animations, whichever one was running, then
		// updates the shown refresh time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String date = format.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(date);
	}

	// 已经登录，获取新的Oauth令牌，刷新加载
	final void fetchRecordsLoggedIn(){
		// Requests a token; OauthHandler then saves it and chains into a records fetch chosen by
		// loadMode. Exceptions are printed and not rethrown.
		try {
			ApiService service = new ApiService();

			// 获取Access令牌
			service.getAccessToken(requestQueue, new ExpBuyRecordOauthCallback(this));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 加载更多，使用已经存在的Oauth令牌，加载最近的信息
	final void fetchMoreRecords() {
		// Issues the same records request as fetchRefreshedRecords with a different callback
		// object, so the two differ only in how the response is handled.
		try {
			ApiService service = new ApiService();

			// 获取用户的体验金认购记录
			service.getUserExpInvest(requestQueue, new ExpBuyRecordMoreCallback(this));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 刷新，使用已经存在的Oauth令牌，加载最近的消息
	final void fetchRefreshedRecords() {
		try {
			ApiService service = new ApiService();
			// 获取用户的体验金认购记录
			service.getUserExpInvest(requestQueue, new ExpBuyRecordRefreshCallback(this));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 获取long类型时间，返回正常时间
	private  String formatTime(String res) throws Exception {
		// The input is seconds as a decimal string, scaled to milliseconds, e.g. "1500000000"
		// becomes 1500000000000. A null or non-numeric string throws NumberFormatException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long times = Long.parseLong(res)*1000;
		String timeStr = format.format(new Date(times)).toString();
		return timeStr;
	}
	// 自定义适配器
	class RecordAdapter extends BaseAdapter {
		// 设置上下文
		private Context context;

		// 设置构造
		public RecordAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null records list, as before any successful response, yields zero rows rather than
			// an exception.
			return (records == null) ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record, so code needing data must index records
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout line;
			TextView txt1;
			TextView txt2;
			TextView txt3;
			TextView txt4;
			// 每次都重新加载列表项布局
			convertView = LayoutInflater.from(context).inflate(R.layout.exp_buy_record_list_item, null);

			// A fresh row is inflated on every call instead of reusing convertView, so a divider
			// hidden on the last row never carries over to another position.
			line = (LinearLayout) convertView.findViewById(R.id.exp_buy_record_line);
			txt1 = (TextView) convertView.findViewById(R.id.exp_buy_record_item_txt1);
			txt2 = (TextView) convertView.findViewById(R.id.exp_buy_record_item_txt2);
			txt3 = (TextView) convertView.findViewById(R.id.exp_buy_record_item_txt3);
			txt4 = (TextView) convertView.findViewById(R.id.exp_buy_record_item_txt4);
			// A missing or non-numeric add_time makes formatTime throw, and the cell shows dashes
			// instead.
			try {
				txt1.setText(formatTime(records.get(position).getAdd_time()));
			}catch (Exception e){
				txt1.setText("------");
			}

			// Status "0", "1" and "2" map to withdrawable, accruing interest and withdrawn; any
			// other value leaves the layout's own text.
			if (records.get(position).getStatus().equals("0")){
				txt2.setText("可提现");
			}
			if (records.get(position).getStatus().equals("1")){
				txt2.setText("正常计息");
			}
			if (records.get(position).getStatus().equals("2")){
				txt2.setText("已提现");
			}

			// Amounts are shown as received, prefixed with the yuan sign and not reformatted.
			txt3.setText("￥"+records.get(position).getJoin_money());
			txt4.setText("￥"+records.get(position).getJoin_interest());

			// 当position等于最后一项时，移除下划线
			if (position == getCount() - 1) {
				// Only the last row hides its divider; getCount reflects the current size of
				// records.
				line.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	// Message加载Handler
	static class LoadHandler extends Handler {

		// 使用弱指针
		WeakReference<ExpBuyRecordActivity> activityRef;

		// 获取Activity信息
		LoadHandler(ExpBuyRecordActivity activity) {
			// The weak reference keeps a pending message from holding a finished activity in
			// memory.
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

				// Messages arriving after the activity has been collected are dropped.
				ExpBuyRecordActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				// A null result and a code other than "0000" both leave records null here and are
				// treated as no more data.
				ExpInvestRecordResult result = (ExpInvestRecordResult) msg.obj;
			    List<ExpInvestRecord> records = null;
			// 当result不为null且返回码为0000时获取其中的数据
			if (result != null && result.getCode().equals("0000")) {
				records = result.getData();
			}
			if (records != null) {
				activity.listView.setPullLoadEnable(true);
				activity.noMoreText.setVisibility(View.GONE);
				// The first page loaded through this path becomes the list itself, and later pages
				// are appended in arrival order. An empty but non-null page still keeps
				// pull-to-load enabled.
				if (activity.records == null) {
					activity.records = records;
				} else {
					activity.records.addAll(records);
				}
			} else {
				// Shows the no-more text and turns off pull-to-load until a refresh re-enables it.
				activity.noMoreText.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			}
			// Stops only the load-more footer; the refresh time is not updated on this path.
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
		}
	}

		// Message结果Handler
		static class ResultHandler extends Handler {

			WeakReference<ExpBuyRecordActivity> activityRef;

			// 获取Activity信息
			ResultHandler(ExpBuyRecordActivity activity) {
				this.activityRef = new WeakReference<>(activity);
			}

			@Override
			public void handleMessage(Message msg) {
				ExpBuyRecordActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				ExpInvestRecordResult result = (ExpInvestRecordResult) msg.obj;
				// 隐藏正在加载对话框
				if (result != null) {
					// The loading dialog is dismissed on every outcome. A non-"0000" code keeps
					// whatever records were shown before, while a null result also shows a network
					// error dialog.
					activity.loadingHelper.dismissAnimDialog();
					if (result.getCode().equals("0000")) {
						activity.records = result.getData();
					}
					} else {
					activity.loadingHelper.dismissAnimDialog();
					DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
				}
				// Null and empty lists both show the no-record text and hide the list.
				if (activity.records != null) {
					if (activity.records.size() != 0) {
						activity.noRecordText.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					} else {
						activity.noRecordText.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					}
				} else {
					activity.noRecordText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				// A refresh always re-enables load-more and hides the no-more text, undoing what
				// LoadHandler set when it ran out of pages.
				activity.listView.setPullLoadEnable(true);
				activity.noMoreText.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				activity.resetListView();
			}
		}

		// Message回调 OauthHandler
		static class OauthHandler extends Handler {

			WeakReference<ExpBuyRecordActivity> activityRef;

			// 获取Activity信息
			OauthHandler(ExpBuyRecordActivity activity) {
				this.activityRef = new WeakReference<>(activity);
			}

			@Override
			public void handleMessage(Message msg) {
				ExpBuyRecordActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				Oauth result = (Oauth) msg.obj;
				// A null payload means the token request failed outright, so the dialog is closed,
				// an error is shown and no fetch follows.
				if (result == null) {
					// 隐藏正在加载对话框
					activity.loadingHelper.dismissAnimDialog();
					// 显示网络异常
					DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
					return;
				}
				// 获取最新Oauth令牌，保存在本地
				if (result.getCode().equals("0000")) {
					activity.oauthToken = result.getData();
					activity.sessionHelper.saveToken(activity, activity.oauthToken);
					// Exactly one branch runs, since the two modes have different values.
					if (activity.loadMode == LOAD_REFRESH) {
						activity.fetchRefreshedRecords();
					}
					if (activity.loadMode == LOAD_MORE) {
						activity.fetchMoreRecords();
					}
				} else {
					// 隐藏正在加载对话框
					activity.loadingHelper.dismissAnimDialog();
					// On a rejected token request the server's message is shown and no records are
					// fetched.
					Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}


}
