/*
 * Shows the signed-in user's investment records of one type in a pull-to-refresh list that pages
 * through results from the server. On each resume it shows a progress dialog and either reuses the
 * stored token and loads page 1, or first requests a new token; InvestTokenHandler then saves the
 * token and loads the page that loadMode selects. Page requests send username, type, status and
 * page number. The response handlers either replace investList (InvestDataHandler) or append to it
 * (InvestListHandler) before telling the adapter to redraw. The three Handler subclasses reach the
 * activity only through a weak reference and work on its fields directly.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Item;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyInvestActivity extends AppCompatActivity implements XListView.XListViewListener {
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton backButton;
    private XListView listView;
    private InvestAdapter adapter;
    private RadioGroup tabGroup;
    private Handler handler;
    /**
     * Value of the type extra from the launching intent, sent unchanged as the type parameter of
     * every page request.
     */
    private String investType;
    private String userName;
    private String loginPwd;
    private String source;
    /**
     * Rows shown by the adapter; null until the first successful response, and the adapter treats
     * null as an empty list.
     */
    private List<MyInvest_Item> investList;
    /**
     * 1-based page number sent as p. loadFirstPage resets it to 1 and loadNextPage raises it by
     * one, so after two load-more requests it is 3.
     */
    private int pageIndex = 1;
    static final int REFRESH_MODE = 1;
    static final int LOAD_MORE_MODE = 2;
    /**
     * Sent as the status parameter on every page request; starts at 1.
     */
    int status = 1;
    /**
     * Tells InvestTokenHandler which page request to issue once a new token arrives; onResume sets
     * it to REFRESH_MODE before asking for a token.
     */
    int loadMode = REFRESH_MODE;
    DialogHelper dialog;
    private RequestQueue requestQueue;
    Oauth_Token token;
    TokenPreferences tokenStore;

    // 声明手柄类
    InvestTokenHandler tokenHandler = new InvestTokenHandler(this);
    /**
     * These handlers are created during field initialisation, so each binds to the Looper of the
     * thread that constructs the activity, the main thread, and handleMessage may touch views.
     */
    InvestDataHandler dataHandler = new InvestDataHandler(this);
    InvestListHandler listHandler = new InvestListHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_invest);
        ActionBar bar = this.getSupportActionBar();
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.titlebar_normal_new);

        //只启动友盟推送app启动统计
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        listView = (XListView) findViewById(R.id.listview);
        infoText = (TextView) findViewById(R.id.txt2);
        //进度类
        dialog = new DialogHelper();
        //网络缓存
        requestQueue = Volley.newRequestQueue(getApplication());

        adapter = new InvestAdapter(this);
        // Load-more starts enabled; InvestListHandler switches it off when a page returns no list.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        // Plain handler whose only use here is delaying the refresh and load-more tasks by one
        // second.
        handler = new Handler();
        setupTabs();

        //获取上个页面的值
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The type value read here feeds every page request; the title extra only sets the title
        // bar text.
        investType = intent.getStringExtra("type");
        userName = intent.getStringExtra("username");
        loginPwd = intent.getStringExtra("login_pwd");
        source = intent.getStringExtra("from");
        titleView.setText(title);
        backButton.setOnClickListener(new MyInvestFinishClick(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("凤宝宝");
        MobclickAgent.onResume(this);

        //进度
        dialog.showProgress(this);
        tokenStore = new TokenPreferences();
        //判断是否超时
        if (tokenStore.isExpired(this)) {
            loadMode = REFRESH_MODE;
            loadAccount();
        } else {
            token = tokenStore.getToken(this);
            loadFirstPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("凤宝宝");
        MobclickAgent.onPause(this);
    }

    /**
     * 重新登陆
     */
    final void loadAccount() {
        try {
            new ApiClient().requestToken(
                    this,
                    requestQueue,
                    new MyInvestTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断不同的标的
    public void setupTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.add_tab_group);
        tabGroup.setOnCheckedChangeListener(new MyInvestTabChangeListener(this));
    }

    @Override
    public void onRefresh() {
        // Posts the refresh task onto the main thread's queue with a 1000 ms delay.
        handler.postDelayed(new MyInvestTabRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new MyInvestRefreshTask(this), 1000);
    }

    /**
     * Resets to page 1 and requests it. Before encoding, the query reads
     * username=<name>&type=<type>&status=1&p=1, and it passes through ApiClient.encodeParams
     * before it is sent.
     */
    final void loadFirstPage() {
        pageIndex = 1;
        String values = new StringBuilder()
                .append("username=").append(AppPrefs.getUser(this).getUsername())
                .append("&type=").append(investType)
                .append("&status=").append(status)
                .append("&p=").append(pageIndex).toString();

        try {
            new ApiClient().loadInvestList(
                    this,
                    ApiClient.encodeParams(this, values),
                    requestQueue,
                    new MyInvestDataCallbackA(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises pageIndex before building the query, so from page 1 the request ends in &p=2. The
     * other parameters match loadFirstPage, but the response goes to a separate callback class.
     */
    final void loadNextPage() {
        pageIndex += 1;
        String values = new StringBuilder()
                .append("username=").append(AppPrefs.getUser(this).getUsername())
                .append("&type=").append(investType)
                .append("&status=").append(status)
                .append("&p=").append(pageIndex).toString();
        try {
            new ApiClient().loadInvestList(
                    this,
                    ApiClient.encodeParams(this, values),
                    requestQueue,
                    new MyInvestDataCallbackB(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 停止刷新并更新刷新时间
    private void updateRefreshTime() {
        // The pattern gives year, month and day with Chinese date markers, followed by 24-hour
        // hours:minutes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String dateString = formatter.format(curDate);
        // Stopping both indicators lets one call end whichever action, refresh or load-more,
        // started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(dateString);
    }

    TextView infoText;
    //投资列表适配器
    class InvestAdapter extends BaseAdapter {
        private Context context;

        public InvestAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list can draw before the first response
            // arrives.
            return investList != null ? investList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row data; row fields are read from investList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            TextView txt1 = null;
            TextView txt2 = null;
            TextView txt3 = null;
            TextView txt4 = null;
            View line = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.my_invest_list_item, null);
                txt1 = (TextView) view.findViewById(R.id.txt1);
                txt2 = (TextView) view.findViewById(R.id.txt2);
                txt3 = (TextView) view.findViewById(R.id.txt3);
                txt4 = (TextView) view.findViewById(R.id.txt4);
                line = view.findViewById(R.id.line);
            }

            // Money and reward amounts get a ￥ prefix; pay time is shown as the item returns it.
            txt1.setText(investList.get(position).getName());
            txt2.setText("￥" + investList.get(position).getMoney());
            txt3.setText(investList.get(position).getPay_time());
            txt4.setText("￥" + investList.get(position).getReward_money());
            //list中最后一项去掉分隔线
            if (position == getCount() - 1) {
                line.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Receives the token result. A non-null token is stored and starts the page load that loadMode
     * selects; null only closes the progress dialog and leaves the list unchanged.
     */
    static class InvestTokenHandler extends Handler {
        WeakReference<MyInvestActivity> activityRef;

        InvestTokenHandler(MyInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyInvestActivity activity = activityRef.get();
            Oauth_Token token = (Oauth_Token) msg.obj;

            if (token != null) {
                activity.token = token;
                activity.tokenStore.saveToken(activity, activity.token);
                // REFRESH_MODE and LOAD_MORE_MODE differ, so at most one of these two loads runs.
                if (activity.loadMode == REFRESH_MODE)
                    activity.loadFirstPage();
                if (activity.loadMode == LOAD_MORE_MODE)
                    activity.loadNextPage();
            } else {
                activity.dialog.dismissProgress();
            }
        }
    }

    /**
     * Handles a full-page response. It always closes the progress dialog and replaces investList
     * when data arrived; on null it shows a network error message and keeps the old rows.
     */
    static class InvestDataHandler extends Handler {
        WeakReference<MyInvestActivity> activityRef;

        InvestDataHandler(MyInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyInvestActivity activity = activityRef.get();
            MyInvest_Data bean = null;

            bean = (MyInvest_Data) msg.obj;
            if (bean != null) {
                //取消进度条
                activity.dialog.dismissProgress();
            } else {
                //取消进度条
                activity.dialog.dismissProgress();
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }
            if (bean != null) {
                activity.investList = bean.getList();
            }

            // Re-enables load-more after a refresh, undoing any earlier switch-off by
            // InvestListHandler; updateRefreshTime then stops both indicators and stamps the time.
            activity.listView.setPullLoadEnable(true);
            activity.adapter.notifyDataSetChanged();
            activity.updateRefreshTime();

        }
    }

    /**
     * Handles a follow-on page: its rows are appended to investList, or adopted as investList if
     * no list exists yet.
     */
    static class InvestListHandler extends Handler {
        WeakReference<MyInvestActivity> activityRef;

        InvestListHandler(MyInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyInvestActivity activity = activityRef.get();
            MyInvest_Data bean = null;

            bean = (MyInvest_Data) msg.obj;
            List<MyInvest_Item> investlist = null;
            if (bean != null) {
                investlist = bean.getList();
            }
            // A missing list turns load-more off, so no further page requests start; an empty but
            // non-null list keeps it on.
            if (investlist != null) {
                if (activity.investList == null)
                    activity.investList = investlist;
                else
                    activity.investList.addAll(investlist);
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here; the refresh time label is not updated.
            activity.listView.stopLoadMore();
        }
    }



}
