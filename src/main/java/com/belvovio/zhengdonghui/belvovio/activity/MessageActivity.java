/*
 * Shows the user's messages in a pull-to-refresh list, loads further pages on demand and fills in
 * a message's detail text. Before a request it refreshes the OAuth token when the stored one is
 * close to expiry. Each request goes through ApiClient with a callback object. Results are applied
 * by four static Handler subclasses that hold the activity through a WeakReference, read their
 * payload from msg.obj and do nothing once the activity is gone. TokenHandler resumes whichever
 * request loadMode names, so loadMode must be set before loadMessages runs. The messages list is
 * shared by these handlers and by MessageAdapter, which renders it directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.Message;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends AppCompatActivity implements XListView.IXListViewListener {
	private ImageButton rightButton;
	private ImageButton backButton;
	private RequestQueue requestQueue;
	XListView listView;
	private MessageAdapter messageAdapter;
	PopupWindow popupWin;
	private View popupView;
	View itemView;
	List<String> popupItems;
	TextView selectText;
	private Button btnText;
	private TextView errorText;
	TextView emptyText;
	private TextView titleText;

	private String userName;
	private User user;
	int page = 1;
	List<Message> messages;
	DialogHelper helper;
	String lastTitle;
	String lastStatus;
	private String deviceId;

	TokenPreferences tokenStore;
	Oauth_Token token;

	/**
	 * Values of loadMode: 1 resumes loadFirstPage, 2 resumes loadMessagePage and 3 resumes
	 * loadOtherMessages once TokenHandler has saved a fresh token.
	 */
	static final int MODE_LOAD_FIRST = 1;
	static final int MODE_LOAD_SECOND = 2;
	static final int MODE_LOAD_THIRD = 3;
	// 令牌刷新成功后要继续执行的请求
	int loadMode = MODE_LOAD_FIRST;

	/**
	 * These are created during construction, on the main thread, so they handle messages on the
	 * main looper. Each keeps only a weak reference, so a pending result does not keep a finished
	 * activity alive.
	 */
	TokenHandler tokenHandler = new TokenHandler(this);
	MessageDetailHandler detailHandler = new MessageDetailHandler(this);
	ListLoadHandler listLoadHandler = new ListLoadHandler(this);
	MessagesHandler messagesHandler = new MessagesHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		titleText = (TextView)findViewById(R.id.title_name);
		rightButton = (ImageButton)findViewById(R.id.right_btn);
		titleText.setText("我的消息");
		rightButton.setVisibility(View.GONE);


		backButton = (ImageButton)findViewById(R.id.back_btn);
		btnText = (Button)findViewById(R.id.message_btn1);
		selectText = (TextView)findViewById(R.id.message_selecttxt);
		emptyText = (TextView)findViewById(R.id.txt_no_record);

  backButton.setOnClickListener(new MessageBackListener(this));
  btnText.setOnClickListener(new MessageRefreshClickListener(this));

		String[] messageItems =MessageActivity.this.getResources().getStringArray(R.array.message_spinner);
		selectText.setText(messageItems[0]);
		helper = new DialogHelper();
		requestQueue = Volley.newRequestQueue(this);
		listView = (XListView)findViewById(R.id.message_listview);
		messageAdapter = new MessageAdapter(this);

		user = (User)getIntent().getSerializableExtra("user");
		userName = user.getUsername();
		deviceId = AppPrefs.getLoginPassword(this);

		tokenStore = new TokenPreferences();
		// The loading overlay is shown before either path and is closed later by the handlers. An
		// expiring token is refreshed first with loadMode 1. Otherwise the saved token is read and
		// the first page is requested at once.
		try {
			helper.showFullScreenLoading(this);
			if (tokenStore.isTokenExpiringSoon(this)) {
				loadMode = MODE_LOAD_FIRST;
				loadMessages();
			} else {
				token = tokenStore.loadToken(this);
				loadFirstPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView.setPullLoadEnable(true);
		listView.setAdapter(messageAdapter);
		listView.setXListViewListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String currentTime = sdf.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(currentTime);
		// handler is assigned only here, so onRefresh and onLoadMore rely on onCreate having run.
		handler = new Handler();

		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	private Handler handler;

	/**
	 * Starts a token fetch. What follows a successful refresh is chosen from loadMode in
	 * TokenHandler. Exceptions thrown while the request is being built are only printed.
	 */
	final void loadMessages() {
		try {
			new ApiClient().fetchToken(this, requestQueue,new MessageTokenCallback(this) );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh runs MessageFirstPageLoader on the main thread after a 1000 ms delay.
		handler.postDelayed( new MessageFirstPageLoader(this), 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new MessageNextPageLoader(this), 1000);
	}

	final void loadOtherMessages() {
		try {
			new ApiClient().fetchMessageDetail(this, requestQueue, new  MessageDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadMessagePage() {
		try {
			new ApiClient().fetchMessages(this, requestQueue, new MessageListPagingCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadFirstPage() {
		// Paging is reset to the first page before the request, so a refresh starts over.
		page = 1;
		try {
			new ApiClient().fetchMessages(this, requestQueue, new MessageFilterCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class TokenHandler extends Handler {
		WeakReference<MessageActivity> activityRef;

		TokenHandler(MessageActivity activity) {
			activityRef = new WeakReference<MessageActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			final MessageActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			Oauth_Token token = (Oauth_Token)msg.obj;
			if (token != null) {
				activity.tokenStore.saveToken(activity, token);
				if (activity.loadMode == MODE_LOAD_FIRST)
					activity.loadFirstPage();
				if (activity.loadMode == MODE_LOAD_SECOND)
					activity.loadMessagePage();
				if (activity.loadMode == MODE_LOAD_THIRD)
					activity.loadOtherMessages();
			}
			if (token == null) {
				activity.helper.dismissAnimDialog();
				activity.helper.dismissProgress();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}

	static class MessageDetailHandler extends Handler {
		WeakReference<MessageActivity> activityRef;

		MessageDetailHandler(MessageActivity activity) {
			activityRef = new WeakReference<MessageActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			final MessageActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			Message bean = (Message) msg.obj;
			if (bean != null) {
				activity.helper.dismissProgress();
				TextView tx3 = null;
				ImageView image = null;
				tx3 = (TextView)activity.itemView.findViewById(R.id.message_list_item_txt3);
				image = (ImageView)activity.itemView.findViewById(R.id.message_list_img);
				image.setImageResource(R.mipmap.message_readed_sys);
				tx3.setText(bean.getMsg());
			} else {
				activity.helper.dismissProgress();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
	}

	/**
	 * Appends a further page, or makes it the list when no first page has loaded.
	 */
	static class MessagesHandler extends Handler {
		WeakReference<MessageActivity> activityRef;

		MessagesHandler(MessageActivity activity) {
			activityRef = new WeakReference<MessageActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			final MessageActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			MessagesData data = (MessagesData) msg.obj;
			List<Message> coms = data == null ? null : data.getList();
			if (coms != null) {
				activity.listView.setPullLoadEnable(true);
				if (activity.messages == null) {
					activity.messages = coms;
				} else {
					activity.messages.addAll(coms);
				}
			} else {
				activity.listView.setPullLoadEnable(false);
			}
			activity.messageAdapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
		}
	}

	static class ListLoadHandler extends Handler {
		WeakReference<MessageActivity> activityRef;

		ListLoadHandler(MessageActivity activity) {
			activityRef = new WeakReference<MessageActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			final MessageActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			MessagesData data = (MessagesData) msg.obj;
			if (data != null) {
				activity.helper.dismissAnimDialog();
			} else {
				activity.helper.dismissAnimDialog();
				DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
				data = null;
			}
			if (data != null)
			activity.messages = data.getList();
			if ((activity.messages != null)) {
				if (activity.messages.size() != 0) {
					activity.emptyText.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else {
				activity.emptyText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			activity.listView.setPullLoadEnable(true);
			activity.messageAdapter.notifyDataSetChanged();
			activity.updateRefreshTime();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators, then stamps the header with the current
	 * time in the same pattern that onCreate uses.
	 */
	private void updateRefreshTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String currentTime = sdf.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(currentTime);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的消息");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的消息");
		MobclickAgent.onPause(this);
	}


	private ListView popupListView;
	private RelativeLayout pop_income_background;
	/**
	 * 弹出消息筛选的PopupWindow
	 *
	 * @param parent
	 */
	void showPopup(View parent) {
		// The popup view, its item list and its adapter are built only on the first call and then
		// reused. Later calls only re-apply the settings, re-attach the listeners and show the
		// popup again.
		if (popupWin == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.popupwindow__list_view_income, null);

			pop_income_background=(RelativeLayout)popupView.findViewById(R.id.background);
			popupListView = (ListView) popupView.findViewById(R.id.list_view);

			popupItems = new ArrayList<String>();


			String[] messageItems = getResources().getStringArray(R.array.message_spinner);
			for (int i = 0; i < messageItems.length; i++) {
				popupItems.add(messageItems[i]);
			}
			PopupListAdapter adapter = new PopupListAdapter(this, popupItems);
			popupListView.setAdapter(adapter);

			popupWin = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popupWin.setFocusable(true);
		popupWin.setOutsideTouchable(true);
		pop_income_background.setOnClickListener(new MessageDialogDismissListener(this));
		// An empty background drawable lets PopupWindow dismiss on outside touches and on back
		// presses on older platform versions.
		popupWin.setBackgroundDrawable(new BitmapDrawable());

		WindowManager wm = (WindowManager)this.getSystemService(this.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2-popupWin.getWidth() / 2;
		popupWin.showAsDropDown(parent, xPos, 0);
		popupListView.setOnItemClickListener(new MessageFilterItemSelectListener(this));
	}

	/**
	 * Parses the string as a long, multiplies it by 1000 and formats it in the default time zone;
	 * for example, "90" becomes 90000 ms. Non-numeric text throws NumberFormatException, which
	 * getView catches and prints, so that row keeps the layout's own time text.
	 */
	private String formatTime(String time) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// time 为秒级时间戳
		return  sdf.format((new Date(Long.parseLong(time)*1000)))  ;
	}

	/** 适配器 **/
	class MessageAdapter extends BaseAdapter {
		private Context context;
		public MessageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return messages == null ? 0 : messages.size();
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
			// A new row is inflated on each call and convertView is never reused. A status of
			// exactly "0" gets the unread icon, and any other status gets the read icon. The
			// divider is hidden only on the last row; with 10 messages, that is position 9.
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
			TextView txt1 = (TextView)convertView.findViewById(R.id.message_list_item_txt1);
			TextView txt2 = (TextView)convertView.findViewById(R.id.message_list_item_txt2);


			ImageView imageview = (ImageView)convertView.findViewById(R.id.message_list_img);
			View line = (View)convertView.findViewById(R.id.message_line);

			txt1.setText(messages.get(position).getTitle());
			if (messages.get(position).getStatus().equals("0")) {
				imageview.setImageResource(R.mipmap.message_unreaded_sys);

			} else {
				imageview.setImageResource(R.mipmap.message_readed_sys);

			}
			try {
				txt2.setText(formatTime(messages.get(position).getSend_time()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (position == getCount() - 1) {
				line.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/** popupwindow适配器 **/
	class PopupListAdapter extends BaseAdapter {
		private Context context;
		private List<String> items;

		public PopupListAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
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
			convertView = LayoutInflater.from(this.context).inflate(R.layout.message_popupwindow_list_item, null);
			TextView txt = (TextView)convertView.findViewById(R.id.income_item_txt);
			txt.setText(items.get(position));
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens MainActivity with the extra from=message and
		// FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already below this screen in the task, that
		// flag also finishes this screen. The event is consumed, so the default back handling does
		// not run too. Repeated key events fall through to it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("from", "message");

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(MessageActivity.this, MainActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
