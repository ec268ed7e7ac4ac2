/*
 * Shows the signed-in user's transaction records in a pull-to-refresh list that can be filtered by
 * category and extended page by page. onCreate either calls loadFirstPage with the stored token
 * or, when that token has expired, calls requestToken, and TransactionTokenHandler then saves the
 * new token and runs loadFirstPage or loadNextPage according to loadMode. Both loaders send an
 * encrypted query of username, type code and page number through ApiClient.assets, reusing one
 * Volley queue. Results arrive as message objects: TransactionRefreshHandler replaces the shared
 * transactions list and TransactionLoadMoreHandler appends to it, and TransactionAdapter renders
 * whatever that list holds. loadFirstPage derives the type code from the label shown in
 * selectText, which the filter popup lists from the same string array.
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
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onRefresh and onLoadMore are the XListView callbacks registered in onCreate.
 */
public class TransactionDetailsActivity extends AppCompatActivity implements XListView.XListViewListener{

	private TextView titleView;
	private ImageButton rightButton;
	private ImageButton backButton;
	
	User user;
	private RequestQueue requestQueue;
	TextView noRecordText;//暂无记录
	
	List<String> spinnerItems;//筛选分类
	private View popupView;
	private Button filterButton;
	private ListView popupListView;
	private RelativeLayout popupBackground;
	PopupWindow popupWindow;

	TextView selectText;
	private String username;
	private String userId;
	private String type;
	
	private Handler handler;
	XListView listView;
	private TransactionAdapter adapter;
	private TextView noMoreText;
	DialogHelper loadingDialog;
	/**
	 * Shared by the adapter and both result handlers: null until a first page arrives with a list,
	 * replaced by each first-page result and appended to by each next-page result.
	 */
	private List<Transaction> transactions;
	

    /**
     * Only loadFirstPage (sets 1) and loadNextPage (adds 1 before sending) change it, so it holds
     * the number of the last page requested.
     */
    private int page=1;//记录第几页

	/**
	 * 读取第一页使用1
	 * 读取下一页使用2
	 */
	int loadMode = 1;

	static final int MODE_REFRESH = 1;//读取第一页
	static final int MODE_LOAD_MORE = 2;//读取更多

	Oauth_Token token ;
	TokenPreferences tokenStore;

	/**
	 * These handlers are built with the activity on the main thread, so their messages are handled
	 * there and may touch views. Each keeps only a WeakReference to the activity.
	 */
	TransactionTokenHandler tokenHandler = new TransactionTokenHandler(this);
	TransactionRefreshHandler refreshHandler = new TransactionRefreshHandler(this);
	TransactionLoadMoreHandler loadMoreHandler = new TransactionLoadMoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_details);
		
		/****************加载Titlebar**********************/
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar_normal_new);
		
		PushAgent.getInstance(this).onAppStart();//友盟推送统计应用启动

		titleView = (TextView)findViewById(R.id.title_name);
		rightButton = (ImageButton)findViewById(R.id.right_btn);

		filterButton = (Button)findViewById(R.id.transation_detail_btn1);//筛选列表
		noRecordText = (TextView)findViewById(R.id.txt_no_record);//暂无记录
		selectText = (TextView)findViewById(R.id.transation_record_selecttxt);//选择分类
		noMoreText = (TextView)findViewById(R.id.txt_no_more);//没有更多视图

		titleView.setText("交易明细");
		rightButton.setVisibility(View.GONE);
		
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new TransactionDetailsCloseListener(this));

		//读取当前用户
		user = AppPrefs.getUser(this);

		//筛选列表按钮点击监听
		filterButton.setOnClickListener(new TransactionDetailsClickListener2(this));
		
		loadingDialog = new DialogHelper();
		// One Volley queue serves every request this screen makes; onDestroy stops it.
		requestQueue = Volley.newRequestQueue(this);
		listView = (XListView)findViewById(R.id.transation_detail_listview);
		adapter = new TransactionAdapter(this);
		
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		userId = AppPrefs.getUserId(this);
		type = "0";
		type=intent.getStringExtra("type");
		
		//设置选中的文字 
		String[] strings=this.getResources().getStringArray(R.array.transaction_detail_spinner);
		// The "type" extra must be a decimal index into transaction_detail_spinner; for example
		// "2" shows its third label. A missing or non-numeric extra makes parseInt throw here.
		selectText.setText(strings[Integer.parseInt(type)]);
		
		//显示加载对话框
		loadingDialog.show(this);
		tokenStore = new TokenPreferences();
		// With an expired token, loading goes through requestToken. MODE_REFRESH makes the token
		// handler call loadFirstPage once the token is saved.
		if(tokenStore.isTokenExpired(this)){
      //token重新申请
			loadMode = MODE_REFRESH;
			requestToken();
		}else{
      //token可以使用
			token = tokenStore.readToken(this);
			//加载第一页数据
			loadFirstPage();
		}
		
		
		// Pull-up loading starts enabled; TransactionLoadMoreHandler turns it off when a next page
		// yields no list, and TransactionRefreshHandler turns it back on.
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
				System.currentTimeMillis()));
		listView.setRefreshTime(time);

		// A Handler made on the main thread without a looper argument posts to the main looper;
		// only onRefresh and onLoadMore use it.
		handler = new Handler();
		
	}
	
	@Override  
	public void onResume() {  
	    super.onResume();
	    //统计页面
		MobclickAgent.onPageStart("交易明细");
	    MobclickAgent.onResume(this);
	    
	}
	  
	@Override  
	public void onPause() {  
	   super.onPause();
	   //统计页面
	   MobclickAgent.onPageEnd("交易明细");
	   MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping the queue halts its dispatcher threads, so requests still queued are not
			// run after the activity goes away.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * 下拉刷新的监听
	 */
	@Override
	public void onRefresh() {
    // Runs TransactionDetailsRefreshTask one second later on the main thread.
    handler.postDelayed(new TransactionDetailsRefreshTask(this), 1000);
	}

  /**
   * 向上滑动，加载更多的监听
   */
	@Override
	public void onLoadMore() {
    // Runs TransactionDetailsLoadMoreTask one second later on the main thread.
    handler.postDelayed(new TransactionDetailsLoadMoreTask(this), 1000);
	}

	/**
	 * Ends both the pull-down and the pull-up indicators and stamps the header with the current
	 * minute, in the same format onCreate uses.
	 */
	private void stopRefreshing(){
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
							.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(time);
	}
	/**
	 * api获取token
	 */
	final void requestToken() {
		try{
			ApiClient api = new ApiClient();
			//回调接口
			TransactionDetailsTokenCallback cb = new TransactionDetailsTokenCallback(this);
			// The callback receives the accessToken response.
			api.accessToken(this, requestQueue, cb);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载下一页
	 * api获取getAssets数据
	 * 保存数据
	 */
	final void loadNextPage() {
		// The counter goes up before the query is built, so right after the first page this asks
		// for p=2, then p=3, and so on.
		page++;
		// For example, "username=<name>&type=3&p=2". Whatever encryptWithTokenKeys returns is what assets
		// receives.
		String params = "username="+user.getUsername()+"&type="+type+"&p="+page;
		String token = ApiClient.encryptWithTokenKeys(this,params);
		try {
			ApiClient api = new ApiClient();
			TransactionDetailsAssessCallback cb = new TransactionDetailsAssessCallback(this);
		  api.assets(this, token, requestQueue, cb);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  /**
   * 加载第一页
   */
final void loadFirstPage() {
	  //type数据处理
	  if(selectText.getText().equals("全部")) {	type = "0";}
	  if(selectText.getText().equals("充值")) 	{	type = "1";}
  	if(selectText.getText().equals("提现")) 	{	type = "2";}
  	if(selectText.getText().equals("还款")) 	{	type = "3";}
  	if(selectText.getText().equals("活期赎回")) {	type = "4";}
  	if(selectText.getText().equals("活期投资")) {	type = "5";}
  	if(selectText.getText().equals("定期投资")) {	type = "6";}
  	if(selectText.getText().equals("其他")) 	{	type = "7";}
  	if(selectText.getText().equals("工资记录")) {	type = "8";}
		// The label checks above are independent; for example 提现 gives type "2", and a label
		// matching none of them keeps the previous type. Resetting page here means the next load
		// more asks for page 2.
		page = 1;
		String params = "username="+user.getUsername()+"&type="+type+"&p="+1;
		String fullURL = ApiClient.encryptWithTokenKeys(this, params);
		try {
			ApiClient api = new ApiClient();
			TransactionDetailsAssessResultCallback cb = new TransactionDetailsAssessResultCallback(this);
			// Uses the same assets endpoint as loadNextPage but with a different callback class.
			api.assets(this, fullURL, requestQueue, cb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
   * 显示筛选的列表pop
	 */
	void showFilterPopup(View v) {
		// The popup, its list and its adapter are built once, on the first call, and reused
		// afterwards.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.popupwindow__list_view_income, null);
			popupBackground = (RelativeLayout) popupView.findViewById(R.id.background);
			popupListView = (ListView) popupView.findViewById(R.id.list_view);
			spinnerItems = new ArrayList<String>();
			String[] strings=this.getResources().getStringArray(R.array.transaction_detail_spinner);
			for(int i=0;i<strings.length;i++){
				spinnerItems.add(strings[i]);
			}
			FilterAdapter adapter = new FilterAdapter(TransactionDetailsActivity.this, spinnerItems);
			popupListView.setAdapter(adapter);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// These settings and the listeners are applied again on every call. Focusable,
		// outside-touchable and a background drawable together let a touch outside the popup, or
		// the back key, dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupBackground.setOnClickListener(new TransactionDetailsDismissListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// The popup was created with MATCH_PARENT (-1) as its width, so getWidth gives -1 and -1/2
		// is 0 in integer division. The offset is therefore half the display width, for example
		// 540 px on a 1080 px screen.
		int width = wm.getDefaultDisplay().getWidth()/2 - popupWindow.getWidth()/2;
		popupWindow.showAsDropDown(v,width,0);
		popupListView.setOnItemClickListener(new TransactionDetailsItemClickListener(this));

	}

	/**
	 * Reads timeString as Unix seconds, multiplies by 1000 to get the milliseconds Date expects,
	 * and formats the result in the device's default time zone. Non-numeric input throws
	 * NumberFormatException to the caller.
	 */
	private String formatTime(String timeString) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long time = Long.parseLong(timeString)*1000;
		String s = df.format(new Date(time));
		return s;
	}

	class TransactionAdapter extends BaseAdapter {

		private Context context;

		public TransactionAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returning 0 for a null list lets the adapter be attached before any page has loaded.
			return transactions == null ? 0 : transactions.size();
		}

		@Override
		public Object getItem(int position) {
			// Gives back the position, not the Transaction, so rows read from transactions
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			View view = null;
			if (holder == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.transation_detail_list_item, null);
				holder = new ViewHolder();
				holder.lineDash = (LinearLayout) view.findViewById(R.id.transation_detail_line);
				holder.txt1 = (TextView) view.findViewById(R.id.transation_detail_item_txt1);
				holder.txt2 = (TextView) view.findViewById(R.id.transation_detail_item_txt2);
				holder.txt3 = (TextView) view.findViewById(R.id.transation_detail_item_txt3);
				holder.txt4 = (TextView) view.findViewById(R.id.transation_detail_item_txt4);
			} else {
				view = null;
			}
			holder.txt1.setText(transactions.get(position).getType());
			try {
				// Splitting on the single space of the yyyy-MM-dd HH:mm pattern puts the date part
				// in txt3 and the clock time in txt2. If the timestamp cannot be parsed, both keep
				// their layout text.
				String[] each = formatTime(transactions.get(position).getAdd_time()).split(" ");
				holder.txt3.setText(each[0]);
				holder.txt2.setText(each[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.txt4.setText(transactions.get(position).getAffect_all());
			// Every row is freshly inflated with its divider visible, so only the last row loses
			// it.
			if (position == getCount() - 1) {
        //隐藏分割线
				holder.lineDash.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			LinearLayout lineDash;
			TextView txt1;// 交易描述
			TextView txt2;// 时间
			TextView txt3;// 日期
			TextView txt4;// 金额
		}
	}

	/**
	 * Fills the filter popup with one TextView row per label from transaction_detail_spinner;
	 * getItem returns the position, not the label.
	 */
	class FilterAdapter extends BaseAdapter {

		private Context context;
		private List<String> items;

		public FilterAdapter(Context context, List<String> items) {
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
			TextView txt = null;
			View view = null;
			if (txt == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.income_popupwindow_list_item, null);
				txt = (TextView) view.findViewById(R.id.income_item_txt);
			} else {
				view = null;
			}
			txt.setText(items.get(position));
			return view;
		}

	}

	/**
	 * 获取token后继续加载数据
	 */
	static class TransactionTokenHandler extends Handler{

		WeakReference<TransactionDetailsActivity> activityRef;

		TransactionTokenHandler(TransactionDetailsActivity activity) {
			activityRef = new WeakReference<TransactionDetailsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TransactionDetailsActivity activity = activityRef.get();
			Oauth_Token temp = (Oauth_Token)msg.obj;
			if(temp != null){
				activity.token = temp;
				activity.tokenStore.saveToken(activity, activity.token);

				//读取第一页
				if(activity.loadMode == MODE_REFRESH){
					activity.loadFirstPage();
				}
				//读取更多页
				if(activity.loadMode == MODE_LOAD_MORE){
					activity.loadNextPage();
				}
			}else{
				activity.loadingDialog.dismiss();
			}
			
		    if(temp == null){
		      activity.loadingDialog.dismiss();
			  DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
			}
		}
		
	}

  /**
   * 下拉刷新结果显示
   */
	static class TransactionRefreshHandler extends Handler {

		WeakReference<TransactionDetailsActivity> activityRef ;

		TransactionRefreshHandler(TransactionDetailsActivity activity) {
			activityRef = new WeakReference<TransactionDetailsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			TransactionDetailsActivity activity = activityRef.get();

			NewAssessBean result = (NewAssessBean)msg.obj;

			if (result != null) activity.loadingDialog.dismiss();

			if (result == null) {
				activity.loadingDialog.dismiss();
				DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
			}

			if (result != null) activity.transactions = result.getList();

			if(activity.transactions != null){
				if (activity.transactions.size() != 0) {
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

			// A fresh first page may be followed by more pages even if an earlier load more
			// reached the end, so pull-up loading is re-enabled and the no-more text hidden.
			activity.listView.setPullLoadEnable(true);
			activity.noMoreText.setVisibility(View.GONE);
			
			// The adapter reads the updated list before the indicators stop.
			activity.adapter.notifyDataSetChanged();
			activity.stopRefreshing();
		}
	}

  /**
   * 向上滑动，加载更多记录
   * 保存数据
   */
	static class TransactionLoadMoreHandler extends Handler {

		WeakReference<TransactionDetailsActivity> activityRef ;

		TransactionLoadMoreHandler(TransactionDetailsActivity activity){
			activityRef = new WeakReference<TransactionDetailsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			TransactionDetailsActivity activity = activityRef.get();

      //结果
			NewAssessBean result = (NewAssessBean)msg.obj;
			if (result == null)
				result = null;

      //交易记录的集合
			List<Transaction> list = null;
			if (result != null)
				list = result.getList();

      //保存数据list
			if (list != null) {
				activity.listView.setPullLoadEnable(true);
				activity.noMoreText.setVisibility(View.GONE);
				activity.transactions.addAll(list);

      //没有更多数据
			}else {
				activity.noMoreText.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			}

			activity.adapter.notifyDataSetChanged();
			// Only the load-more indicator stops here; the header refresh time is left unchanged.
			activity.listView.stopLoadMore();
		}
	}

	
	
}
