/*
 * Shows a paged list of notices in an XListView that supports pull-down refresh and pull-up
 * loading, under a custom title bar. onCreate builds the views, shows a full-screen loading
 * overlay and requests the first page. API replies come back as messages. RefreshHandler replaces
 * the shared notices list and LoadMoreHandler appends to it, and both then notify NoticeAdapter,
 * which reads that same list. The page field is set before each request, and ApiClient.notice
 * receives the activity itself.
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
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_object.NoticeMsgBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeActivity extends AppCompatActivity implements XListView.IXListViewListener {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView noRecordText;
	private TextView noMoreText;
	DialogHelper dialogUtils;
	/**
	 * Shared by the adapter and both handlers. It is null until a reply sets it, and getCount
	 * treats null as zero rows.
	 */
	List<NoticeMsgBean.NoticeBean> notices;
	private NoticeAdapter adapter;
	private Handler handler;
	XListView listView;
	private RequestQueue requestQueue;
	/**
	 * Set to 1 by loadFirstPage and raised by one in loadMore before its request, so the first
	 * load-more runs with page at 2.
	 */
	int page;
	/**
	 * Each handler holds the activity through a WeakReference, and a message that arrives after
	 * the activity has been collected is ignored.
	 */
	RefreshHandler refreshHandler = new RefreshHandler(this);
	LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// Without it, the custom title bar set on the next line is not shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		noRecordText = (TextView) findViewById(R.id.txt_no_record);
		noMoreText = (TextView) findViewById(R.id.txt_no_more);

		titleText.setText("小鸡资讯");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new NoticeCloseClickListener(this));
		dialogUtils = new DialogHelper();
		dialogUtils.showFullScreenLoading(this);
		requestQueue = Volley.newRequestQueue(getApplicationContext());

		listView = (XListView) findViewById(R.id.listview);
		adapter = new NoticeAdapter(this);
		loadFirstPage();
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(time);
		handler = new Handler();
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("小鸡资讯");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("小鸡资讯");
		MobclickAgent.onPause(this);
	}
	/**
	 * The work is deferred by one second on the handler made at the end of onCreate, and the
	 * runnable receives the activity.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new NoticeLoadRunnable(this), 1000);
	}
	@Override
	public void onLoadMore() {
		handler.postDelayed(new NoticeRefreshRunnable(this), 1000);
	}

	/**
	 * page is raised before the call, so if ApiClient throws, the exception is only printed and
	 * page stays raised.
	 */
	final void loadMore() {
		page += 1;
		try {
			new ApiClient().notice(this, requestQueue, new NoticeListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadFirstPage() {
		page = 1;
		try {
			new ApiClient().notice(this, requestQueue, new NoticeMoreCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops whichever indicator is running, refresh or load-more, then stamps the current time as
	 * the last refresh.
	 */
	private void updateRefreshTime() {
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(time);
	}

	/**
	 * Reads dateString as whole seconds since the epoch: "86400" becomes 86,400,000 ms, one day
	 * later, shown as year-month-day in the device time zone. Non-numeric input throws
	 * NumberFormatException, which getView swallows, leaving the date blank.
	 */
	private String formatDate(String dateString) throws Exception {
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		long i = Long.parseLong(dateString);
		i = i * 1000;
		Date date = new Date(i);
		String d = format1.format(date);
		return d;
	}

	class NoticeAdapter extends BaseAdapter {

		private Context context;
		public NoticeAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return (notices == null) ? 0 : notices.size();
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

			TextView title = null, time = null;
			LinearLayout line = null;
			convertView = null;
			// convertView was just cleared, so this branch always runs and a fresh row is inflated
			// on each call; title, time and line are therefore set before they are used below.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.notice_all_list_item, null);
				line = (LinearLayout) convertView.findViewById(R.id.line);
				title = (TextView) convertView.findViewById(R.id.txt1);
				time = (TextView) convertView.findViewById(R.id.txt2);

			}

			title.setText(notices.get(position).getTitle());
			try {
				time.setText(formatDate(notices.get(position).getAdd_time()));
			} catch (Exception e) {
			}

			// Hides the divider under the last row: with 5 notices, position 4 has none.
			if (position == this.getCount() - 1) {
				line.setVisibility(View.GONE);
			}
			return convertView;

		}

	}

	static class RefreshHandler extends Handler{
		WeakReference<NoticeActivity> activityRef;
		RefreshHandler(NoticeActivity activity){
			activityRef = new WeakReference<NoticeActivity>(activity);
		}
		/**
		 * A null bean marks a failed request, so the old list is kept and a network error is
		 * shown. A null or empty list swaps the ListView for the no-record text. Load-more is
		 * switched back on and the no-more text hidden, since LoadMoreHandler may have turned them
		 * off.
		 */
		@Override
		public void handleMessage(Message msg) {
			NoticeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			NoticeMsgBean notice = (NoticeMsgBean) msg.obj;
			activity.dialogUtils.dismissAnimDialog();
			if (notice != null) {
				activity.notices = notice.getList();

			} else {
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");

			}
			if (activity.notices != null) {
				if (activity.notices.size() == 0) {
					activity.noRecordText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else {
					activity.noRecordText.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.noRecordText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			activity.listView.setPullLoadEnable(true);
			activity.noMoreText.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
			activity.updateRefreshTime();
		}
	}
	static class LoadMoreHandler extends Handler{
		WeakReference<NoticeActivity> activityRef;
		LoadMoreHandler(NoticeActivity activity){
			activityRef = new WeakReference<NoticeActivity>(activity);
		}
		/**
		 * A non-null list is appended, or becomes the list if none exists yet. A null bean or null
		 * list is taken as the end: the no-more text shows and pull-up loading is turned off until
		 * RefreshHandler re-enables it.
		 */
		@Override
		public void handleMessage(Message msg) {
			NoticeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			NoticeMsgBean notices = (NoticeMsgBean) msg.obj;
			List<NoticeMsgBean.NoticeBean> noticeList = null;
			if (notices != null) {
				noticeList = notices.getList();
			}
			if (noticeList != null) {

				activity.listView.setPullLoadEnable(true);
				activity.noMoreText.setVisibility(View.GONE);
				if (activity.notices == null) {
					activity.notices = noticeList;
				} else {
					activity.notices.addAll(noticeList);
				}
			} else {
				activity.noMoreText.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
		}
	}
}
