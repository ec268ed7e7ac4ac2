/*
 * Lists investment records in a pull-to-refresh XListView that pages through results. onCreate
 * shows a loading dialog and queues the first-page request. RecordRefreshHandler uses that reply
 * to replace records and switch between the list and the no-record text. The XListView onRefresh
 * and onLoadMore callbacks each post a task to run one second later, and reloadRecords queues a
 * next-page request whose reply RecordLoadHandler appends to records. RecordAdapter reads the
 * shared records list on every call, so the handlers only need notifyDataSetChanged after changing
 * it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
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
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecord;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StorageInvstRecordActivity extends AppCompatActivity implements
		XListView.XListViewListener {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;

	XListView listView;

	private RecordAdapter recordAdapter;
	private Handler handler;

	private RequestQueue requestQueue;
	/**
	 * Null until a refresh reply carries data; RecordRefreshHandler replaces it and
	 * RecordLoadHandler appends to it, so load-more replies rely on a refresh having set it.
	 */
	private List<StorageRecord> records;
	/**
	 * Read from the "storage_id" Intent extra in onCreate; it is null when the extra is absent.
	 */
	String storageId;

	DialogHelper uiHelper;

    // 没有数据时提示文本
    TextView noRecordText;
    private LinearLayout noMoreLayout;

	// page index of investments record
	int page = 1;
	// handlers
	RecordRefreshHandler refreshHandler = new RecordRefreshHandler(this);
	/**
	 * Both reply handlers reach the activity only through a WeakReference.
	 */
	RecordLoadHandler loadHandler = new RecordLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_invst_record);
		// 取消ActionBar自带的ActionBar布局，使用自己自定义的ActionBar布局
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		titleText.setText("投标记录");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new StorageRecordCloseListener(
				this));
		uiHelper = new DialogHelper();
		// volley request queue
		requestQueue = Volley.newRequestQueue(this);

		this.listView = (XListView) findViewById(R.id.storage_record_listview);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreLayout = (LinearLayout) findViewById(R.id.layout_no_more);
		recordAdapter = new RecordAdapter(StorageInvstRecordActivity.this);
		// Storage ID
		Intent intent = getIntent();
		storageId = intent.getStringExtra("storage_id");

		// 投标记录 FIRST call before filling the list view
		// This populates records
		try {
			// The dialog is opened before the request and dismissed by RecordRefreshHandler on
			// both the data and the null-reply paths.
			uiHelper.showAnimDialog(this);
			// The request is queued before the adapter is attached, which works because the
			// adapter reads records only when the list asks for rows and getCount returns 0 while
			// records is null.
			requestRecords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 是否显示上拉加载
		this.listView.setPullLoadEnable(true);
		// 设置adpter
		this.listView.setAdapter(recordAdapter);
		this.listView.setXListViewListener(StorageInvstRecordActivity.this);
		// 头部的日期
		String refereshTime = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
				.format(new Date(System.currentTimeMillis()));
		// The header time uses the pattern yyyy年MM月dd日    HH:mm, with four spaces before the time;
		// finishRefresh rewrites it after each refresh.
		this.listView.setRefreshTime(refereshTime);
		// Created last in onCreate; onRefresh and onLoadMore post their delayed tasks to it.
		handler = new Handler();
	}

	/**
	 * fetch 投标记录
	 */
	final void requestRecords() {
		try {
			ApiService apiService = new ApiService();
			apiService.getStorageRecord(requestQueue,
					new StorageRecordFirstPageRequest(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束refresh()操作
	 */
	private void finishRefresh() {
		// Stops both the refresh header and the load-more footer, so it ends either gesture, then
		// stamps the current time.
		String refereshTime = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
				.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(refereshTime);
	}
	
    /* 友盟统计时趁 */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    /* 友盟统计离趁 */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The refresh work is deferred by 1000 ms on the main-thread handler rather than started
		// inside the callback.
		handler.postDelayed(new StorageRecordRefreshTask(this), 1000);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		handler.postDelayed(new StorageRecordLoadMoreTask(this), 1000);
	}

	/**
	 * Uses the same getStorageRecord endpoint as requestRecords, but with
	 * StorageRecordNextPageRequest as the callback object.
	 */
	final void reloadRecords() {
		try {
			ApiService apiService = new ApiService();
			apiService.getStorageRecord(requestQueue,
					new StorageRecordNextPageRequest(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param username
	 * @return 投标记录 用户名前用*遮挡
	 */
	private String maskUsername(String username) {
		String newUsername = "";
		if (username.length() <= 3) {
			newUsername = username.charAt(0) + "**";
		} else {
			for (int i = 0; i <= username.length() - 1; i++) {
				if (i > 2) {
					newUsername += "*";
				} else {
					newUsername += username.charAt(i);
				}
			}
		}
		return newUsername;
	}

	/**
	 * @param timeString
	 * @return 时间戳转换成日期
	 * @throws Exception
	 */
	private String formatTime(String timeString) throws Exception {
		// 时间格式化
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// add_time is taken as seconds since the epoch and multiplied by 1000 for Date, so "60"
		// becomes 60000 ms; a non-numeric string throws NumberFormatException, which getView
		// catches, leaving that row's time text as inflated.
		long lt = Long.parseLong(timeString) * 1000;
		Date datetime = new Date(lt);
		String timeFormat = dateFormat.format(datetime);
		return timeFormat;
	}

	/**
	 * XListViewAdpter
	 * 
	 */
	class RecordAdapter extends BaseAdapter {

		private Context context;

		public RecordAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returning 0 for a null list lets the adapter be attached before the first reply sets
			// records.
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record, so row data must be read from records
			// by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is never reused, so no earlier
			// row's state, such as a hidden divider, carries over.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tender_record_list_item, null);

			LinearLayout recordLine = (LinearLayout) convertView
					.findViewById(R.id.tender_record_line); // 投标记录的虚线
			TextView usernameText = (TextView) convertView
					.findViewById(R.id.tender_record_list_view_txt1);
			TextView timeText = (TextView) convertView
					.findViewById(R.id.tender_record_list_view_txt2);
			TextView moneyText = (TextView) convertView
					.findViewById(R.id.tender_record_list_view_txt4);

			usernameText.setText(records.get(position).getUsername());
			try {
				timeText.setText(formatTime(records.get(position).getAdd_time()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			moneyText.setText("￥" + records.get(position).getInvest_money());
			// 最后一行去掉虚线
			if (position == getCount() - 1) {
				// Only the last row hides its dashed divider: with 5 records, position 4 does.
				recordLine.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 加载更多数据
	 * 
	 */
	static class RecordLoadHandler extends Handler {

		WeakReference<StorageInvstRecordActivity> activityRef;

		RecordLoadHandler(StorageInvstRecordActivity activity) {
			activityRef = new WeakReference<StorageInvstRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Handles a load-more reply: a null result, null data or null list all count as no
			// more records, which shows noMoreLayout and turns off pull-up loading.
			StorageInvstRecordActivity activity = activityRef.get();
			StorageRecordResult recordResult = (StorageRecordResult) msg.obj;
			StorageRecordData tenderData = null;
			if (recordResult != null) {
				tenderData = recordResult.getData();
			}
			List<StorageRecord> moreRecords = null;
			if (tenderData != null) {
				moreRecords = tenderData.getList();
			}
			if (moreRecords != null) {
				activity.listView.setPullLoadEnable(true);
                activity.noMoreLayout.setVisibility(View.GONE);
				// New records are appended to the existing list, which must already be non-null
				// from a refresh.
				activity.records.addAll(moreRecords);
			} else {
                activity.noMoreLayout.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
			activity.recordAdapter.notifyDataSetChanged();
			// The footer is stopped in both branches, so the load-more indicator ends whether or
			// not records arrived.
			activity.listView.stopLoadMore();
		}
	}

	/**
	 * Handles the first-page or refresh reply by replacing records and choosing between the list
	 * and the no-record text.
	 */
	static class RecordRefreshHandler extends Handler {

		WeakReference<StorageInvstRecordActivity> activityRef;

		RecordRefreshHandler(StorageInvstRecordActivity activity) {
			activityRef = new WeakReference<StorageInvstRecordActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			StorageInvstRecordActivity activity = activityRef.get();
			StorageRecordResult recordResult = (StorageRecordResult) msg.obj;
			StorageRecordData tenderData = null;
			if (recordResult != null) {
				activity.uiHelper.dismissAnimDialog();
				tenderData = recordResult.getData();
			} else {
                activity.uiHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity,
                        "网络连接异常，请检查您的网络!");
            }
			// records is replaced only when data came back, so a failed refresh keeps showing the
			// previous list.
			if (tenderData != null) {
				activity.records = tenderData.getList();
			}
            // An empty or null list hides the XListView and shows noRecordText; a list with at
            // least one record is shown instead.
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
                // 没有数据时不显示XListView
                activity.listView.setVisibility(View.GONE);
            }
            // Every refresh re-enables pull-up loading and hides the no-more footer, undoing an
            // end-of-list state set by RecordLoadHandler.
            activity.listView.setPullLoadEnable(true);
            activity.noMoreLayout.setVisibility(View.GONE);
			activity.recordAdapter.notifyDataSetChanged();
			activity.finishRefresh();
		}
	}
}
