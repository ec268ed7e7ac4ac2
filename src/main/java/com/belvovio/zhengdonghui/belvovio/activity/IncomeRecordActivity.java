/*
 * Shows the saved user's profit records in a pull-to-refresh XListView, filtered by a category
 * picked from a popup, under a total passed in by the calling screen. Each onResume either loads
 * the stored token and requests page one, or first asks for a new token. That token's reply
 * reaches tokenHandler, which saves it and repeats the request named by loadMode. Page requests
 * build a username/type/page query, encrypt it with ApiClient.encryptWithTokenKeys and send it on
 * the shared Volley queue with a callback object. The records list, profitLog, recordType and
 * pageIndex are shared by the request methods, both adapters and the handlers.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收益记录
 */
public class IncomeRecordActivity extends AppCompatActivity implements XListView.XListViewListener {
    //截取的token
    Oauth_Token token;
    //本地存取token
    TokenPreferences tokenManager;
    //网络工具类
    DialogHelper networkHelper;
    /**
     * Row source for the record list; it reads the records field directly, so a replaced or grown
     * list shows only after notifyDataSetChanged.
     */
    IncomeProfitAdapter adapter;

    //外部获取传递过来的收益数
    TextView profitMoneyText;

    XListView listView;

    /**
     * Tells tokenHandler which request to repeat once a new token arrives: TYPE_INITIAL reloads
     * page one and TYPE_MORE fetches the next page.
     */
    int loadMode = TYPE_INITIAL;
    private static final int TYPE_INITIAL = 1;
    private static final int TYPE_MORE = 2;
    private String profitMoney;
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    //网络请求队列
    private RequestQueue requestQueue;
    private String sessionKey;
    //存储获取的收益记录
    List<NewProfitLogBean.ProfitBean> records;
    /**
     * Latest profit log reply; its per-category totals fill the second text of the filter rows,
     * which stay without totals while this is null.
     */
    NewProfitLogBean profitLog;
    User user;
    TextView noRecordText;
    TextView noMoreText;
    //筛选框
    TextView selectText;
    private Button actionButton;
    private RelativeLayout popupBackground;
    private ListView popupListView;
    /**
     * Type code sent as the type parameter; loadRecords sets it from the filter label and
     * loadNextPage reuses it unchanged.
     */
    String recordType;
    List<String> filterItems;

    /**
     * Page number sent as p; loadRecords resets it to 1 and loadNextPage raises it by one before
     * each request.
     */
    private int pageIndex = 1;
    TextView interestText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_record);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        //与标题有关的控件
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("收益记录");
        //隐藏标题栏右边按钮
        rightButton.setVisibility(View.GONE);

        //1向左箭头(返回箭头)
        backButton = (ImageButton) findViewById(R.id.back_btn);

        //筛选
        actionButton = (Button) findViewById(R.id.income_record_btn1);
        //筛选界面中的具体描述
        selectText = (TextView) findViewById(R.id.income_record_selecttxt);
        //接收上面一个界面传递过来的数据
        profitMoneyText = (TextView) findViewById(R.id.income_record_txt1);
        interestText = (TextView) findViewById(R.id.income_record_txt2);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        backButton.setOnClickListener(new IncomeRecordCloseClickListener(this));
        // The filter label starts as the first entry of income_record_spinner, and loadRecords
        // maps that label to a type code.
        selectText.setText(getResources().getStringArray(R.array.income_record_spinner)[0]);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        tokenManager = new TokenPreferences();
        networkHelper = new DialogHelper();
        // The loading dialog opens here, but the first load starts in onResume; tokenHandler
        // closes the dialog when no token is obtained.
        networkHelper.showAnimDialog(this);


        /**
         * 列表中的一些设置
         */
        //X列表
        listView = (XListView) findViewById(R.id.income_record_listview);
        //适配器初始化
        adapter = new IncomeProfitAdapter(this);

        Intent intent = getIntent();
        // Without a profitMoney extra the header shows 0 instead of an empty text.
        if (intent.getStringExtra("profitMoney") != null) {
            profitMoney = intent.getStringExtra("profitMoney");
        } else {
            profitMoney = "0";
        }
        profitMoneyText.setText(profitMoney);
        sessionKey = AppPrefs.getLoginPassword(this);
        user = AppPrefs.getSavedUser(this);

        /***
         * 下面是列表中的设置
         */
        // 设置加载更多的时候可用

        listView.setPullLoadEnable(true);
        // 设置适配器。
        listView.setAdapter(adapter);
        // 设置监听器。
        listView.setXListViewListener(this);
        // 获得当前时间。
        String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        // 设置刷新时间。
        listView.setRefreshTime(time);
        // Main-thread handler used to delay the pull-to-refresh and load-more tasks.
        refreshHandler = new Handler();
        actionButton.setOnClickListener(new IncomeRecordFilterClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("收益记录");
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back to this screen reloads page one; when the token is
        // close to expiry, loadMode is set to TYPE_INITIAL first so that tokenHandler calls
        // loadRecords once the new token arrives.
        if (tokenManager.isTokenExpiringSoon(this)) {
            loadMode = TYPE_INITIAL;
            requestToken();
        } else {
            token = tokenManager.loadToken(this);
            loadRecords();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收益记录");
        MobclickAgent.onPause(this);
    }

    //刷新和加载
    private Handler refreshHandler;
    IncomeTokenHandler tokenHandler = new IncomeTokenHandler(this);
    @Override
    public void onRefresh() {
        // Both pull actions wait 1000 ms on refreshHandler before their task runs.
        refreshHandler.postDelayed(new IncomeRecordLoadFirstPageTask(this), 1000);

    }
    @Override
    public void onLoadMore() {
        refreshHandler.postDelayed(new IncomeRecordLoadMoreTask(this), 1000);
    }
    /**
     * Starts a token request whose reply goes to IncomeRecordTokenCallback; an exception while
     * starting it is printed and the method returns normally.
     */
    final void requestToken() {
        try {
            ApiClient api = new ApiClient();
            api.accessToken(this, requestQueue, new IncomeRecordTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Raised before the query is built, so after page 1 the next call sends p=2 with the same
        // recordType, for example username=<name>&type=2&p=2 before encryption.
        pageIndex++;
        String data = "username=" + user.getUsername() + "&type=" + recordType + "&p=" + pageIndex;
        Log.i("tag", "ssss==" + data);
        // The query string goes through ApiClient.encryptWithTokenKeys before being sent as the profitLog
        // body.
        data = ApiClient.encryptWithTokenKeys(this, data);
        try {
            ApiClient api = new ApiClient();
            api.profitLog(this, data, requestQueue, new IncomeRecordRefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler profitHandler = new IncomeRecordHandler(this);
    Handler profitMoreHandler = new IncomeRecordListHandler(this);
    /*
       * 加载首页
        */
    final void loadRecords() {
        // Maps the filter label to the type code sent to the server, for example 蛋宝宝收益 gives "2"
        // and the query username=<name>&type=2&p=1; a label that matches none of these keeps the
        // previous recordType.
        if (selectText.getText().equals("鸡宝宝收益")) {
            recordType = "7";
        }
        if (selectText.getText().equals("凤宝宝收益")) {
            recordType = "4";
        }
        if (selectText.getText().equals("转让标收益")) {
            recordType = "8";
        }
        if (selectText.getText().equals("蛋宝宝收益")) {
            recordType = "2";
        }
        if (selectText.getText().equals("体验标收益")) {
            recordType = "5";
        }
        if (selectText.getText().equals("原鸡宝宝收益")) {
            recordType = "1";
        }
        // Reset so that a refresh or a new filter always starts again from the first page.
        pageIndex = 1;
        String data = ApiClient.encryptWithTokenKeys(this,"username=" + user.getUsername() + "&type=" + recordType + "&p=" + pageIndex);
        try {
            ApiClient api = new ApiClient();
            api.profitLog(this, data, requestQueue, new IncomeRecordLoadMoreCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新控件。
     */
    final void finishRefresh() {
        // Ends both the pull-down and the load-more animations, so one call serves whichever
        // action just finished, then stamps the current time on the header.
        String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    /**
     * 适配器
     */
    class IncomeProfitAdapter extends BaseAdapter {
        private Context context;

        public IncomeProfitAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reporting zero rows for null lets the adapter be attached before the first reply
            // arrives.
            if (records != null) {
                return records.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Each call inflates a new income_record_list_item row and binds record i: its name,
            // its formatted add time and its interest with a plus sign.
            TextView nameTxt1 = null;
            TextView nameTxt2 = null;
            TextView nameTxt3 = null;
            LinearLayout linear = null;
            View view = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.income_record_list_item, null);
                linear = (LinearLayout) view.findViewById(R.id.income_record_line);
                nameTxt1 = (TextView) view.findViewById(R.id.income_record_item_txt1);
                nameTxt2 = (TextView) view.findViewById(R.id.income_record_item_txt2);
                nameTxt3 = (TextView) view.findViewById(R.id.income_record_item_txt3);
            }
            nameTxt1.setText(records.get(i).getName());
            // A time that fails to parse is logged and the time cell keeps its inflated text; the
            // row is still shown.
            try {
                //这里是将获取到的时间戳转化为普通时间展示
                nameTxt2.setText(formatTime(records.get(i).getAdd_time()));
            } catch (Exception e) {
                Log.i("tag", "eeee+" + e.toString());
                e.printStackTrace();
            }
            nameTxt3.setText("+" + records.get(i).getInterest());
            // Hides the divider on the last row only; since every row is freshly inflated, no
            // other row inherits the hidden divider.
            if (i == getCount() - 1) {
                linear.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * 将以秒为单位的时间戳字符串转化为普通时间
     */
    private String formatTime(String time) throws Exception {
        // Parses the seconds with Double.parseDouble, so a non-numeric value throws
        // NumberFormatException, which getView catches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // new Date(time)(要转化的时间 这里是时间戳)
        String d;
        Log.i("tag", "time ===" + time + ",,,,,," + Double.parseDouble(time));
        // The cast binds before the multiply, so the seconds are cut to whole seconds and then
        // turned into milliseconds: "1500000000.9" becomes 1500000000 and then 1500000000000.
        long data = (long) Double.parseDouble(time) * 1000;
        d = sdf.format(new Date(data));
        return d;
    }

    //点击筛选时弹出的框
    PopupWindow popupWindow; // 弹窗口
    private View popupView;

    void showFilterPopup(View view) {
        // The popup, its list and its adapter are built once on first use and kept; later calls
        // only set the listeners again and show it below the given view.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 获取自定义布局文件popupwindow__list_view_income.xml的视图
            popupView = inflater.inflate(R.layout.popupwindow__list_view_income, null);
            popupBackground = (RelativeLayout) popupView.findViewById(R.id.background);
            popupListView = (ListView) popupView.findViewById(R.id.list_view);
            // 设置数据源
            filterItems = new ArrayList<String>();
            String[] filter = getResources().getStringArray(R.array.income_record_spinner);
            for (int i = 0; i < filter.length; i++) {
                filterItems.add(filter[i]);
            }
            IncomeFilterAdapter filterAdapter = new IncomeFilterAdapter(this, filterItems);
            popupListView.setAdapter(filterAdapter);
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 点击背景关闭此弹窗
        popupBackground.setOnClickListener(new IncomeRecordPopupDismissClick(this));
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //控制位置
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The x offset is half the screen width minus half of popupWindow.getWidth(), which
        // returns the width passed to the constructor.
        int width = wm.getDefaultDisplay().getWidth();
        int x = width / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(view, x, 0);
        popupListView.setOnItemClickListener(new IncomeRecordItemClickListener(this));
    }

    /**
     * 筛选框的适配器
     */
    class IncomeFilterAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public IncomeFilterAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            TextView nameTxt;
            TextView textView1 = null;
            // Each row is a new income_popupwindow_list_item1 view showing items.get(i); once
            // profitLog is loaded, rows 0 to 5 also show one category total from profitLog with a
            // plus sign, for example row 2 shows getTransfer_interest().
            View view = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.income_popupwindow_list_item1, null);
                nameTxt = (TextView) view.findViewById(R.id.income_item_txt);
                textView1 = (TextView) view.findViewById(R.id.income_item_txt1);
            } else {
                nameTxt = null;
            }
            nameTxt.setText(items.get(i));
            if (profitLog != null) {
                if (i == 0) {
                    textView1.setText("+" + profitLog.getStepup_interest());
                }
                if (i == 1) {
                    textView1.setText("+" + profitLog.getStorage_interest());
                }
                if (i == 2) {
                    textView1.setText("+" + profitLog.getTransfer_interest());
                }
                if (i == 3) {
                   textView1.setText("+" + profitLog.getDebt_interest());
                }
                if (i == 4) {
                    textView1.setText("+" + profitLog.getGold_interest());
                }
                if (i == 5) {
                    textView1.setText("+" + profitLog.getBorrow_interest());

                }
            }
            return view;
        }
    }
    static class IncomeTokenHandler extends Handler {
        /**
         * Held weakly so that a pending token message does not keep a finished activity in memory;
         * messages that arrive after it is collected are dropped.
         */
        WeakReference<IncomeRecordActivity> activityRef;
        IncomeTokenHandler(IncomeRecordActivity activity) {
            activityRef = new WeakReference<IncomeRecordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            IncomeRecordActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // msg.obj carries the new token, or null when none was obtained.
            Oauth_Token token1 = (Oauth_Token) msg.obj;
            if (token1 != null) {
                activity.token = token1;
                // Stored so that a later onResume can load this token directly instead of
                // requesting another while it is not close to expiry.
                activity.tokenManager.saveToken(activity, activity.token);
                /*
                 调用requestToken()前如果时加载记录，这里处理加载记录
                 */
                if (activity.loadMode == TYPE_INITIAL) {
                    activity.loadRecords();
                }
                /*
                 调用requestToken()前如果时加载更多，这里处理加载更多
                 */
                if (activity.loadMode == TYPE_MORE) {
                    activity.loadNextPage();
                }
            } else {
                //未取到token，关闭加载框
                activity.networkHelper.dismissAnimDialog();
            }

        }
    }
}
