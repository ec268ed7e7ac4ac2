/*
 * Shows the signed-in user's investment records in a pull-to-refresh XListView, with a popup for
 * picking the record type. onCreate shows a loading dialog and then either asks ApiClient for a
 * new access token, when the stored one is close to expiring, or loads the stored token and
 * requests the records at once. Replies come back through three Handler subclasses that hold the
 * activity weakly and write into its shared fields. TokenHandler saves a new token and starts a
 * first-page or next-page fetch according to loadMode. RecordResultHandler replaces the record
 * list and toggles the empty state, and RecordListHandler appends a further page. Pull gestures
 * post delayed tasks on the activity's handler.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecord;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.InvestRecordResult;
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

/**
 *@discription 投资记录
 */
public class InvestRecordActivity extends AppCompatActivity implements XListView.IXListViewListener{
	/**
	 * Points to the running activity from onCreate onward, so code outside this class can reach it
	 * statically.
	 */
	public static InvestRecordActivity instance = null;
	/**
	 * Backs InvestRecordAdapter. RecordResultHandler replaces it, RecordListHandler appends to it,
	 * and while it is null the list shows no rows.
	 */
	private List<InvestRecord> records;
	private ImageButton backButton;//返回按钮
	private TextView  titleText;//标题
	private ImageButton rightButton;
	private Button filterButton;//筛选项按钮
	TextView selectText;//选择框文本
	PopupWindow popupWindow;//筛选窗口
	XListView listView;//投资记录的列表
	private InvestRecordAdapter adapter;//记录列表的Adapter
	TextView emptyText;//为空时的提示文本
	private TextView noMoreText;//无更多记录的提示文本
	DialogHelper loadingHelper;
	private View popupView;//筛选窗口的视图
	private RequestQueue requestQueue;
	private String loginPwd;
	private Handler handler;
	List<String> typeNames;//投资记录的种类
	private ListView popupListView; //筛选窗口的子类列表
	private RelativeLayout popupBackground; //筛选窗口的背景视图
	String userName;
	Oauth_Token token;
    TokenPreferences tokenStore;
    int page = 1;
    String type = "";
    
    /**
     * TokenHandler reads this once a new token arrives, to choose between fetchRecordsWithToken
     * and fetchNextPage. onCreate sets LOAD_FIRST_PAGE before it asks for a token.
     */
    int loadMode = 1;//1, 加载第一页; 2,加载下一页
    static final int LOAD_FIRST_PAGE = 1;
	static final int LOAD_NEXT_PAGE = 2;
	
	/**
	 * Each handler keeps only a WeakReference to this activity, so a reply that arrives after the
	 * activity has been collected is dropped.
	 */
	TokenHandler tokenHandler = new TokenHandler(this);
	RecordResultHandler recordResultHandler = new RecordResultHandler(this);
	RecordListHandler recordListHandler = new RecordListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_record);
		 getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		 getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		//友盟统计
        PushAgent.getInstance(InvestRecordActivity.this).onAppStart();
        
        titleText = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("投资记录");
        rightButton.setVisibility(View.GONE);
        
		backButton = (ImageButton) findViewById(R.id.back_btn);
		filterButton = (Button) findViewById(R.id.invest_record_btn1);
	    selectText = (TextView) findViewById(R.id.invest_record_selecttxt);
	    emptyText = (TextView) findViewById(R.id.txt_no_record);
	    noMoreText = (TextView)findViewById(R.id.txt_no_more);
		backButton.setOnClickListener(new InvestRecordCloseClickListener(this));
		// Type labels for the selector, in the order of the type codes "1", "2" and "3". Index 0
		// is the default until the type extra has been checked.
		String[] list = getResources().getStringArray(R.array.invest_record_spinner);
		    selectText.setText(list[0]);
	    filterButton.setOnClickListener(new InvestRecordFilterClick(this));
	    instance = InvestRecordActivity.this;
	    
	    // The dialog stays up until TokenHandler gets a null token or RecordResultHandler handles
	    // a reply.
	    loadingHelper = new DialogHelper();
		loadingHelper.showAnimDialog(InvestRecordActivity.this);
		
	    requestQueue = Volley.newRequestQueue(InvestRecordActivity.this);
	    
	    listView=(XListView)findViewById(R.id.invest_record_listview);
		adapter=new InvestRecordAdapter(this);
				
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        loginPwd = AppPrefs.getLoginPassword(InvestRecordActivity.this);
        
        //请求record
        tokenStore = new TokenPreferences();
        
        try {
        	type = intent.getStringExtra("type");
        	// If the token is near expiry, the token request runs first and TokenHandler then
        	// starts the fetch. Otherwise the stored token is used and the records are requested
        	// directly.
        	if(tokenStore.isTokenExpiringSoon(InvestRecordActivity.this)){
        		loadMode = LOAD_FIRST_PAGE;
        		fetchRecords();
        	}else{
        		token = tokenStore.loadToken(InvestRecordActivity.this);
        		fetchRecordsWithToken();
        		
        	}
		} catch (Exception e) {
			// Any exception while reading the extra or starting a request resets type to "", so
			// the label falls back to the first entry.
			type = "";
			e.printStackTrace();
		}
        // A type of "2" selects list[1], for example. A missing type, "" or "1" selects list[0],
        // and any other code keeps the first label set earlier.
        if(type != null){
        	if(type.equals("") || type.equals("1")){
        		selectText.setText(list[0]);
        	}
        	if(type.equals("2")){
        		selectText.setText(list[1]);
        	}
        	if(type.equals("3")){
        		selectText.setText(list[2]);
        	}
        }else{
        	selectText.setText(list[0]);
        }
		
	    // Load-more starts enabled. RecordListHandler turns it off once a page comes back without
	    // a list.
	    listView.setPullLoadEnable(true);
	    listView.setAdapter(adapter);
	    listView.setXListViewListener(this);
	    //数据刷新的时间
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
	    String time =  simpleDateFormat.format(new Date(System.currentTimeMillis()));
	    listView.setRefreshTime(time);
	    // Created after the requests have been started, but only onRefresh and onLoadMore use it,
	    // and the list view calls those only after its listener is set below.
	    handler = new Handler();
	    
	    listView.setOnItemClickListener(new InvestRecordNoOpItemClickListener(this));
	}
	//请求投资记录
	final void fetchRecords(){
		try {
			new ApiClient().accessToken(InvestRecordActivity.this, requestQueue, new InvestRecordTokenCallback(this));
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}
	}
	//下拉刷新 
	@Override
	public void onRefresh() {
		// Waits 2000 ms before the first-page reload task runs, so the pull indicator stays
		// visible for at least that long.
		handler.postDelayed(new InvestRecordLoadFirstPageTask(this), 2000);
	}
	
	//上拉加载
	@Override
	public void onLoadMore() {
		//获取数据
		handler.postDelayed(new InvestRecordLoadMoreTask(this), 2000);
	}
	//结束刷新
	private void finishRefresh(){
		//数据刷新的时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
		String time =  simpleDateFormat.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(time);
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart("投资记录"); 
	     MobclickAgent.onResume(InvestRecordActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("投资记录"); 
	     MobclickAgent.onPause(InvestRecordActivity.this);
	}
	/**
	 * Handles a further page: on success it appends to records, and on a missing list it shows the
	 * no-more hint and disables pulling up.
	 */
	static class RecordListHandler extends Handler{
        WeakReference<InvestRecordActivity> activityRef;

		RecordListHandler(InvestRecordActivity act) {
            activityRef = new WeakReference<InvestRecordActivity>(act);
        }
		
		@Override
		public void handleMessage(Message msg) {
			InvestRecordActivity act = activityRef.get();
			if (act == null) {
				return;
			}
			InvestRecordResult rs = (InvestRecordResult)msg.obj;
			InvestRecordData data = rs != null ? rs.getData() : null;
            List<InvestRecord> list = data != null ? data.getList() : null;
            // A non-null but empty list still keeps load-more enabled and hides the no-more hint.
            if(list != null){
            	act.listView.setPullLoadEnable(true);
            	act.noMoreText.setVisibility(View.GONE);
            	// Appends to the list set by the first-page load, or becomes records when no first
            	// page has filled it.
            	if (act.records == null) {
            		act.records = list;
            	} else {
            		act.records.addAll(list);
            	}
            }else{
            	act.noMoreText.setVisibility(View.VISIBLE);
            	act.listView.setPullLoadEnable(false);
            }
            act.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here. The refresh time is left unchanged.
            act.listView.stopLoadMore();
		}
	}
	
	/**
     * 网络获取数据
     */
    final void fetchNextPage() {
        try {
            new ApiService().getAccountInvestDetail(requestQueue, new InvestRecordListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //查看投资记录的token
    static class TokenHandler extends Handler{
        WeakReference<InvestRecordActivity> activityRef;

		TokenHandler(InvestRecordActivity act) {
            activityRef = new WeakReference<InvestRecordActivity>(act);
        }
		
		@Override
		public void handleMessage(Message msg) {
			InvestRecordActivity act = activityRef.get();
			if (act == null) {
				return;
			}
			Oauth_Token rs = (Oauth_Token)msg.obj;
			if (rs != null) {
                act.token = rs;
                act.tokenStore.saveToken(act, act.token);
                if(act.loadMode == LOAD_FIRST_PAGE){
                	act.fetchRecordsWithToken();
                }
                if(act.loadMode == LOAD_NEXT_PAGE){
                	act.fetchNextPage();
                }
            }else{
            	// When no token comes back, only the loading dialog is dismissed: no fetch starts
            	// and the list keeps its current contents.
            	act.loadingHelper.dismissAnimDialog();
            }
		}
	}
	
	/**
	 * Handles a first-page reply: it dismisses the loading dialog in every case and shows a
	 * network error dialog when the result is null.
	 */
	static class RecordResultHandler extends Handler{
        WeakReference<InvestRecordActivity> activityRef;

		RecordResultHandler(InvestRecordActivity act) {
            activityRef = new WeakReference<InvestRecordActivity>(act);
        }
		
		@Override
		public void handleMessage(Message msg) {
			InvestRecordActivity act = activityRef.get();
			if (act == null) {
				return;
			}
			InvestRecordResult rs = (InvestRecordResult)msg.obj;
			InvestRecordData data = null;
            if (rs != null) {
            	act.loadingHelper.dismissAnimDialog();
            	data = rs.getData();
            } else {
            	act.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(act, "网络连接异常，请检查您的网络!");
            }
            
            // A non-null data object replaces records, even when its list is null. A null result
            // leaves the earlier records in place.
            if(data != null){
            	act.records = data.getList();
            }
            // A null or empty records list shows the empty hint and hides the list view. Any other
            // list does the reverse.
            if(act.records != null){
            	if(act.records.size() == 0){
                	act.emptyText.setVisibility(View.VISIBLE);
                	act.listView.setVisibility(View.GONE);
                }else{
                	act.emptyText.setVisibility(View.GONE);
                	act.listView.setVisibility(View.VISIBLE);
                }
            }else{
            	act.emptyText.setVisibility(View.VISIBLE);
            	act.listView.setVisibility(View.GONE);
            }
            
            // A new first page makes more pages possible again, so load-more is re-enabled and the
            // no-more hint is cleared.
            act.listView.setPullLoadEnable(true);
            act.noMoreText.setVisibility(View.GONE);
            act.adapter.notifyDataSetChanged();
            
            act.finishRefresh();
		}
	}
	
    /**
     * 网络获取数据
     */
    final void fetchRecordsWithToken() {
        try {
            new ApiService().getAccountInvestDetail(requestQueue, new InvestRecordRefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Builds the type popup on the first call only and reuses it afterwards. The listeners and the
	 * display settings below are applied again on every call.
	 */
	void showTypePopup(View v) {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.popupwindow__list_view_income, null);
			popupBackground = (RelativeLayout) popupView.findViewById(R.id.background);
			popupListView = (ListView) popupView.findViewById(R.id.list_view);
			// The popup's rows come from the same string array as the selector label, so row
			// positions line up with list indexes.
			typeNames = new ArrayList<String>();
			String[] list = getResources().getStringArray(R.array.invest_record_spinner);
			for (int i = 0; i < list.length; i++) {
				typeNames.add(list[i]);
			}
			TypeListAdapter adapter = new TypeListAdapter(InvestRecordActivity.this, typeNames);
			popupListView.setAdapter(adapter);

			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Tapping the full-screen background area dismisses the popup through
		// DismissDialogClickListener2.
		popupBackground.setOnClickListener(new DismissDialogClickListener2(this));
		
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android versions. An empty BitmapDrawable meets that need.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// The x offset is half the screen width minus half the popup's configured width, applied
		// relative to the anchor view v.
		int originX = (screenWidth/2 - popupWindow.getWidth()/2);
		popupWindow.showAsDropDown(v, originX, 0);
		popupWindow.setOnDismissListener(new InvestRecordPopupDismissListener(this));
		
		popupListView.setOnItemClickListener(new InvestRecordItemClickListener(this));
	}
	
	/**
	 * 投资记录列表所需要数据的Adapter
	 */
	class InvestRecordAdapter extends BaseAdapter{
		private Context context;
		public InvestRecordAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			// Returns 0 while records is null, so the list can be attached before any reply has
			// arrived.
			return records == null ? 0 : records.size();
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
			// Inflates a new row on every call and ignores convertView, so no view is recycled.
			convertView = LayoutInflater.from(context).inflate( R.layout.invest_record_list_item, null);
			LinearLayout line = (LinearLayout) convertView.findViewById(R.id.invest_record_line);
			TextView loanName = (TextView) convertView.findViewById(R.id.invest_record_item_txt1);
			TextView time = (TextView) convertView.findViewById(R.id.invest_record_item_txt2);
			TextView time2 = (TextView) convertView.findViewById(R.id.invest_record_item_txt3);
			TextView money = (TextView) convertView.findViewById(R.id.invest_record_item_txt4);
			TextView status = (TextView) convertView.findViewById(R.id.invest_record_item_txt5);
			loanName.setText(records.get(position).getName());
			try {
				// formatTime returns "yyyy-MM-dd HH:mm". Splitting at the space puts the date in
				// time2 and the clock time in time. A non-numeric timestamp throws, and both views
				// keep their layout text.
				String t[] = formatTime(records.get(position).getAdd_time()).split(" ");
				time2.setText(t[0]);
				time.setText(t[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			money.setText(records.get(position).getMoney());
			status.setText(records.get(position).getStatus());
			// The last row hides its divider line, so no separator is drawn below the final
			// record.
			if(position == (getCount() - 1)){
				line.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	
	//Type list
	class TypeListAdapter extends BaseAdapter{
		private Context context;
		private List<String> types;
		public TypeListAdapter(Context context, List<String> types) {
			this.context = context;
			this.types = types;
		}
		@Override
		public int getCount() {
			return types.size();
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
			convertView = LayoutInflater.from(context).inflate( R.layout.income_popupwindow_list_item, null);
			TextView text = (TextView) convertView.findViewById(R.id.income_item_txt);
			text.setText(types.get(position));
			return convertView;
		}
	
	}

	//时间戳转换成字符窜
	private String formatTime(String timestamp) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long l = Long.parseLong(timestamp);
		l *= 1000;
		String dateTime = sdf.format(new Date(l));
		return dateTime;
	}
}
