/*
 * Shows the user's egg-baby records as a paged list under a header of totals, and requests page
 * one each time the screen resumes. onResume checks the stored token. If the token has expired,
 * requestToken runs first, and TokenHandler saves the new token and then calls loadFirstPage or
 * loadNextPage according to loadMode; otherwise loadFirstPage runs directly. DetailHandler
 * replaces the list and header with a first page, while LoadMoreHandler appends later pages; both
 * read msg.obj as a MyDebtDetail_Data. The handlers hold the activity only weakly, and both list
 * handlers end by calling adjustListHeight to size the list to all its rows.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebt;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebtDetail_Data;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**蛋宝宝记录*/
public class EggBabyRecordActivity extends AppCompatActivity implements XListView.XListViewListener {
	private TextView title_name;
	private ImageButton backBtn, rightBtn;
	/**
	 * Pull-refresh on this list is turned off in onCreate, so only its load-more footer is used;
	 * pull-down is handled by refreshableView instead.
	 */
	private XListView lv;
	/**
	 * Shared by the adapter and both handlers: null until a page arrives, replaced whole by
	 * DetailHandler and grown by LoadMoreHandler. While it is null the adapter reports zero rows.
	 */
	List<MyDebt> debts;
	private Button btn;
	/**
	 * Header texts filled by DetailHandler from getY_rate, getT_invest_money,
	 * getSum_debt_live_interest and getT_interest; txt4 shows a fixed text from onCreate until
	 * then.
	 */
	private TextView txt1, txt2, txt4, txt6;
	private DebtAdapter adapter;

	private Handler handler;
	private LinearLayout noRecordArea;

	// 分页用
	static final int MODE_FIRST_PAGE = 1;
	static final int MODE_NEXT_PAGE = 2;
	/**
	 * Sent as the p parameter; loadFirstPage resets it to 1 and loadNextPage increments it before
	 * sending.
	 */
	int page = 1;
	/**
	 * Tells TokenHandler which load to resume after a token refresh; onResume sets it to
	 * MODE_FIRST_PAGE before asking for a token.
	 */
	int loadMode=MODE_FIRST_PAGE;

	private RequestQueue requestQueue;

	TokenPreferences tokenStore;
	/**
	 * Handlers are created with the instance, so they exist before any request is sent, and each
	 * holds the activity only through a weak reference.
	 */
	TokenHandler tokenHandler = new TokenHandler(this);
	String username;
	private String user_id;
	DialogHelper dialogHelper;
	RefreshableViewNew refreshableView;
	StopRefreshHandler stopRefreshHandler = new StopRefreshHandler(this);
	private RelativeLayout bg1;
	DetailHandler detailHandler = new DetailHandler(this);
	/**
	 * Ends both list indicators and stamps the current time as year, month and day followed by a
	 * 24-hour hour and minute.
	 */
	private void updateRefreshTime() {
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String Time = null;
		Time = simpleDate.format(new Date(System.currentTimeMillis()));
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(Time);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_egg_record);
		// Without it the custom title bar set on the next line is not displayed.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		title_name = (TextView) findViewById(R.id.title_name);
		rightBtn = (ImageButton) findViewById(R.id.right_btn);

		title_name.setText("蛋宝宝");
		rightBtn.setVisibility(View.GONE);

		backBtn = (ImageButton) findViewById(R.id.back_btn);

		lv = (XListView) findViewById(R.id.listview);
		noRecordArea = (LinearLayout) findViewById(R.id.no_record_area);

		refreshableView = (RefreshableViewNew) findViewById(R.id.refreshable_view);
		bg1 = (RelativeLayout) findViewById(R.id.bg1);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt6 = (TextView) findViewById(R.id.txt6);
		btn = (Button) findViewById(R.id.btn3);
		dialogHelper = new DialogHelper();
		// Built on the application context and passed into every ApiClient call on this screen.
		requestQueue = Volley.newRequestQueue(getApplication());
		txt4.setText("1.67");

		username = getIntent().getStringExtra("username");
		user_id=AppPrefs.getUserId(EggBabyRecordActivity.this);
		adapter = new DebtAdapter(this);
		// Load-more starts enabled; LoadMoreHandler turns it off at the end of data and
		// DetailHandler turns it back on.
		lv.setPullLoadEnable(true);
		lv.setAdapter(adapter);
		lv.setXListViewListener(this);
		lv.setPullRefreshEnable(false);

		// 初始化
		handler = new Handler();
		// Moves initial focus to the outer container instead of leaving it on the first focusable
		// child.
		bg1.setFocusable(true);
		bg1.setFocusableInTouchMode(true);
		bg1.requestFocus();
		btn.setOnClickListener(new EggBabyRecordNavListener(this));
		refreshableView.setRefreshListener(new EggBabyRecordRefreshListener(this));
		backBtn.setOnClickListener(new EggBabyRecordCloseListener(this));

	}

	@Override
	protected void onResume() {
		// 刷新数据
		super.onResume();
		MobclickAgent.onPageStart("我的投资-蛋宝宝");
		MobclickAgent.onResume(this);
		// The dialog opened here is closed by DetailHandler, or by TokenHandler when no token
		// comes back.
		dialogHelper.showLoading(this);
		tokenStore = new TokenPreferences();
		if (tokenStore.isTokenExpired(this)) {
			loadMode = MODE_FIRST_PAGE;
			requestToken();
		} else {
			loadFirstPage();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的投资-蛋宝宝");
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds each MyDebt to a newly inflated row; getItem and getItemId both return the position,
	 * so rows carry no data-based ids.
	 */
	class DebtAdapter extends BaseAdapter {
		// The screen this adapter belongs to, for the row click listeners.
		final EggBabyRecordActivity activity = EggBabyRecordActivity.this;

		private Context context;

		public DebtAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return debts != null ? debts.size() : 0;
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
			// Since view starts as null, a new row is inflated on every call and convertView is
			// not reused; adjustListHeight also calls this with a null convertView.
			View view = null;
			TextView txt8_record = null;
			TextView txt7_record = null;
			TextView txt6_record = null;
			TextView txt5_record = null;
			TextView txt1_record = null;
			Button btn1 = null;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.egg_new_record_item, null);
				txt1_record = (TextView) view.findViewById(R.id.txt1_record);
				txt5_record = (TextView) view.findViewById(R.id.txt5_record);
				txt6_record = (TextView) view.findViewById(R.id.txt6_record);
				txt7_record = (TextView) view.findViewById(R.id.txt7_record);
				txt8_record = (TextView) view.findViewById(R.id.txt8_record);
				View line = (View) view.findViewById(R.id.line);
				RelativeLayout egg_record_item_bg = (RelativeLayout) view.findViewById(R.id.bg);
				btn1 = (Button) view.findViewById(R.id.btn1);
			}
			txt1_record.setText(debts.get(position).getName());
			txt5_record.setText(debts.get(position).getMoney());
			txt6_record.setText(debts.get(position).getInterest());
			// The status text picks the row style. 认购中 rows get a red redeem button wired to
			// EggBabyRecordItemClickListener with the row position, and show yesterday's earnings
			// and the cutoff time. 已赎回 rows get a white button with no listener, and show total
			// earnings and the redemption time. Rows with any other status keep the layout
			// defaults.
			if (debts.get(position).getStatus().equals("认购中")) {
				btn1.setBackgroundResource(R.drawable.red_invest_select);
				btn1.setText("赎回");
				btn1.setTextColor(getResources().getColor(R.color.finance_cricl));
				btn1.setOnClickListener(new EggBabyRecordItemClickListener(this,position));
				txt7_record.setText("昨日收益：");
				txt8_record.setText("截止时间：" + debts.get(position).getBack_time());
			}
			if (debts.get(position).getStatus().equals("已赎回")) {
				btn1.setBackgroundResource(R.color.white);
				btn1.setText("已赎回");
				btn1.setTextColor(getResources().getColor(R.color.finance_txtcolor));
				txt7_record.setText("累计收益：");
				try {
					txt8_record.setText("赎回时间：" + debts.get(position).getBack_time());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The last row hides its divider line, so the list does not end with a separator.
			if (position == getCount() - 1) {
				View line = (View) view.findViewById(R.id.line);
				line.setVisibility(View.GONE);
			}
			return view;
		}

	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		handler.postDelayed(new EggBabyRecordNoopTask(this), 1000);
	}

	/**
	 * Called when the list is pulled past its end; the load task runs one second later on the main
	 * thread.
	 */
	@Override
	public void onLoadMore() {
		// 上拉加载
		handler.postDelayed(new EggBabyRecordLoadTask(this), 1000);
	}

	/**
	 * Asks ApiClient for a new token, with EggBabyRecordAuthCallback receiving the reply.
	 * Exceptions while sending are printed and otherwise ignored.
	 */
	final void requestToken() {
		try {
			ApiClient xiaoji = new ApiClient();
			xiaoji.refreshToken(this, requestQueue, new EggBabyRecordAuthCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the query as username=<name>&p=1, so user u1 gives "username=u1&p=1". The query is
	 * run through ApiClient.encodeParams before sending, and EggBabyRecordDetailCallback receives
	 * the reply.
	 */
	final void loadFirstPage() {
		page = 1;
		String params = "username=" + AppPrefs.getUserInfo(this).getUsername() + "&p=" + page;
		try {
			ApiClient xiaoji = new ApiClient();
			xiaoji.requestEggBabyRecord(this, ApiClient.encodeParams(this, params), requestQueue, new EggBabyRecordDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declared as a field initializer like the other handlers, so it exists from construction.
	 */
	LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);

	final void loadNextPage() {
		// The counter is advanced before the request, so page 1 becomes p=2. It is rolled back when
		// the request fails, not when the page comes back empty.
		page++;
		String params = "username=" + AppPrefs.getUserInfo(this).getUsername() + "&p=" + page;
		try {
			ApiClient xiaoji = new ApiClient();
			// The reply goes to EggBabyRecordDetailAltCallback rather than the first-page
			// callback.
			xiaoji.requestEggBabyRecord(this, ApiClient.encodeParams(this, params), requestQueue, new EggBabyRecordDetailAltCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a later page to the list without touching the header totals or the empty-state area.
	 */
	static class LoadMoreHandler extends Handler {
		WeakReference<EggBabyRecordActivity> activityRef;

		LoadMoreHandler(EggBabyRecordActivity activity) {
			activityRef = new WeakReference<EggBabyRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EggBabyRecordActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			MyDebtDetail_Data detail = null;
			List<MyDebt> list_temp = null;
			detail = (MyDebtDetail_Data) msg.obj;
			if (detail != null) {
				list_temp = detail.getList();
			}
			// A null list, whether from a null msg.obj or a detail without a list, is taken as the
			// end of data and disables load-more. Otherwise the page is appended, or becomes the
			// list if none was loaded yet.
			if (list_temp != null) {
				if (activity.debts == null) {
					activity.debts = list_temp;
				} else {
					activity.debts.addAll(list_temp);
				}
				activity.lv.setPullLoadEnable(true);
			} else {
				activity.lv.setPullLoadEnable(false);
			}
			activity.adapter.notifyDataSetChanged();
			activity.lv.stopLoadMore();
			activity.adjustListHeight();
		}
	}

	/**
	 * Applies a first-page reply. The loading dialog is closed either way, and a network error
	 * toast is shown when msg.obj is null. On a null reply the previous debts stay, so the empty
	 * area appears only if nothing was ever loaded.
	 */
	static class DetailHandler extends Handler {
		WeakReference<EggBabyRecordActivity> activityRef;

		DetailHandler(EggBabyRecordActivity activity) {
			activityRef = new WeakReference<EggBabyRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EggBabyRecordActivity activity = activityRef.get();
			if(activity==null){
				return;
			}
			MyDebtDetail_Data detailObj = null;
			detailObj = (MyDebtDetail_Data) msg.obj;
			if (detailObj != null) {
				activity.dialogHelper.dismissLoading();
			} else {
				activity.dialogHelper.dismissLoading();
				DialogHelper.showToast(activity, "网络连接异常，请检查您的网络!");
			}

			if (detailObj != null) {
				activity.debts = detailObj.getList();
				activity.txt1.setText(detailObj.getY_rate());
				activity.txt2.setText(detailObj.getT_invest_money());
				activity.txt4.setText(detailObj.getSum_debt_live_interest());
				activity.txt6.setText(detailObj.getT_interest());
			}
			if (activity.debts == null) {
				activity.noRecordArea.setVisibility(View.VISIBLE);
				activity.lv.setVisibility(View.GONE);
			} else {
				activity.noRecordArea.setVisibility(View.GONE);
				activity.lv.setVisibility(View.VISIBLE);
			}

			// Load-more is re-enabled on every first-page result, undoing an earlier end-of-data
			// from LoadMoreHandler.
			activity.lv.setPullLoadEnable(true);
			activity.adapter.notifyDataSetChanged();
			activity.updateRefreshTime();
			activity.adjustListHeight();
			activity.refreshableView.finishRefreshing();
		}
	}

	/**
	 * On a token it saves the token and resumes the load named by loadMode; because loadMode holds
	 * one value, at most one of the two loads starts. A null token only closes the loading dialog.
	 */
	static class TokenHandler extends Handler {
		WeakReference<EggBabyRecordActivity> activityRef;

		TokenHandler(EggBabyRecordActivity activity) {
			activityRef = new WeakReference<EggBabyRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EggBabyRecordActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			Oauth_Token token = null;
			token = (Oauth_Token) msg.obj;
			if (token != null) {
				activity.tokenStore.saveToken(activity, token);
				if (activity.loadMode == MODE_FIRST_PAGE) {
					activity.loadFirstPage();
				}
				if (activity.loadMode == MODE_NEXT_PAGE) {
					activity.loadNextPage();
				}
			} else {
				activity.dialogHelper.dismissLoading();
			}

		}
	}

	/**
	 * Ends the pull-down animation of refreshableView.
	 */
	static class StopRefreshHandler extends Handler {
		WeakReference<EggBabyRecordActivity> activityRef;

		StopRefreshHandler(EggBabyRecordActivity activity) {
			activityRef = new WeakReference<EggBabyRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EggBabyRecordActivity activity = activityRef.get();
			activity.refreshableView.finishRefreshing();
		}
	}

	/**
	 * Sets the list's height to fit every row. Each row is built through getView and measured
	 * unconstrained, then the dividers and 150 extra pixels are added; for example, 3 rows of 200
	 * px with 2 px dividers give 600 + 4 + 150 = 754. With no rows the divider term goes negative,
	 * giving 150 - 2 = 148. The cast requires the list's layout params to support margins, and a
	 * 10 px bottom margin is set.
	 */
	private void adjustListHeight() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, lv);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1)) + 150;
		// listview.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(0, 0, 0, 10);
		lv.setLayoutParams(params);
	}
}
