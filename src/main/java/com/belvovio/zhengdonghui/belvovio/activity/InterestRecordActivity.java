/*
 * Lists the profit log entries that the server returns for type 6 for the saved user, with the
 * wage interest total above the list. The token is checked once in onCreate: a stored token that
 * is not close to expiry leads straight to loadFirstPage, otherwise requestToken's reply goes
 * through tokenHandler, which saves it and repeats loadFirstPage or loadNextPage according to
 * loadMode. InterestFirstPageHandler replaces the shared records list and switches the empty-state
 * text, while InterestPageHandler appends later pages to that same list. InterestProfitAdapter
 * reads the records list directly and shows it after each notifyDataSetChanged.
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
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 利息记录
 */
public class InterestRecordActivity extends AppCompatActivity implements XListView.XListViewListener {
    private InterestProfitAdapter adapter;
    Oauth_Token token;
    TokenPreferences tokenManager;
    XListView listView;
    /**
     * Tells tokenHandler which request to repeat once a new token arrives: TYPE_INITIAL means the
     * first page and TYPE_MORE means the next page.
     */
    int loadMode = TYPE_INITIAL;
    private static final int TYPE_INITIAL = 1;
    private static final int TYPE_MORE = 2;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private String sessionKey;
    DialogHelper networkHelper;
    private TextView noMoreText;
    private RequestQueue requestQueue;
    private TextView interestText;
    private String username;
    /**
     * Page number sent as p; it is 0 until loadFirstPage sets it to 1, and loadNextPage raises it
     * by one.
     */
    private int pageIndex;
    TextView noRecordText;
    /**
     * Shared by both page handlers and the adapter; the first page replaces it and later pages are
     * appended to it.
     */
    private List<NewProfitLogBean.ProfitBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_record);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        //与标题有关的控件
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("利息记录");
        //隐藏标题栏右边按钮
        rightButton.setVisibility(View.GONE);
        //1向左箭头(返回箭头)
        backButton = (ImageButton) findViewById(R.id.back_btn);

        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        interestText = (TextView) findViewById(R.id.txt);

        backButton.setOnClickListener(new InterestRecordCloseClickListener(this));
        networkHelper = new DialogHelper();
        // The loading dialog is closed by the token handler or the page handlers, depending on
        // which reply arrives.
        networkHelper.showAnimDialog(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        listView = (XListView) findViewById(R.id.listview);
        adapter=new InterestProfitAdapter(this);

        Intent intent=getIntent();
        username=intent.getStringExtra("username");
        sessionKey = AppPrefs.getLoginPassword(this);
        tokenManager = new TokenPreferences();
        // The token is checked only here, so returning to this screen does not reload the list;
        // only the pull actions reload it later.
        if (tokenManager.isTokenExpiringSoon(this)) {
            loadMode = TYPE_INITIAL;
            requestToken();
        } else {
            token = tokenManager.loadToken(this);
            loadFirstPage();
        }

        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        // 设置刷新时间。
        listView.setRefreshTime(time);
        // Main-thread handler used to delay the pull-to-refresh and load-more tasks.
        refreshHandler = new Handler();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("薪计划-累计收益");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("薪计划-累计收益");
        MobclickAgent.onPause(this);
    }

    final void requestToken() {
        try {
            ApiClient api = new ApiClient();
            // Starts a token request whose reply goes to InterestRecordTokenCallback; an exception
            // while starting it is printed and the method returns normally.
            api.accessToken(this, requestQueue, new InterestRecordTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新和加载
    private Handler refreshHandler;

    InterestTokenHandler tokenHandler = new InterestTokenHandler(this);

    @Override
    public void onRefresh() {
        // Both pull actions wait 1000 ms on refreshHandler before their task runs.
        refreshHandler.postDelayed(new InterestRecordLoadFirstPageTask(this), 1000);
    }

    InterestFirstPageHandler firstPageHandler = new InterestFirstPageHandler(this);
    InterestPageHandler morePageHandler = new InterestPageHandler(this);


    @Override
    public void onLoadMore() {
        refreshHandler.postDelayed(new InterestRecordLoadMoreTask(this), 1000);
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Raised before the query is built, so after the first page the next call sends
        // username=<name>&type=6&p=2 before encryption.
        pageIndex++;
        String data = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=6&p=" + pageIndex;
        data = ApiClient.encryptWithTokenKeys(this, data);
        try {
            ApiClient api = new ApiClient();
            api.profitLog(this, data, requestQueue, new InterestRecordDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       * 加载首页
        */
    final void loadFirstPage() {
        // Reset so that a refresh always starts again from page 1 with the fixed type 6.
        pageIndex = 1;
        String data = ApiClient.encryptWithTokenKeys(this,"username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=6&p=" + pageIndex);
        try {
            ApiClient api = new ApiClient();
            api.profitLog(this, data, requestQueue, new InterestRecordEmptyStateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置刷新控件。
     */
    private void finishRefresh() {
        // Stops both the refresh and the load-more animations and stamps the current time on the
        // header.
        String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    /**
     * 适配器
     */
    class InterestProfitAdapter extends BaseAdapter {
        private Context context;

        public InterestProfitAdapter(Context context) {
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
            // Each call inflates a new interest_record_list_item row; unlike the income list, the
            // add time is shown as received and the interest has no plus sign.
            TextView nameTxt1 = null;
            TextView nameTxt2 = null;
            TextView nameTxt3 = null;
            LinearLayout linear = null;
            View view = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.interest_record_list_item, null);
                linear = (LinearLayout) view.findViewById(R.id.line);
                nameTxt1 = (TextView) view.findViewById(R.id.txt1);
                nameTxt2 = (TextView) view.findViewById(R.id.txt2);
                nameTxt3 = (TextView) view.findViewById(R.id.txt3);
            }
            nameTxt1.setText(records.get(i).getName());
            try {
                nameTxt2.setText(records.get(i).getAdd_time());
            } catch (Exception e) {
                e.printStackTrace();
            }
            nameTxt3.setText(records.get(i).getInterest());
            // Hides the divider on the last row only; since each row is freshly inflated, other
            // rows keep theirs.
            if (i == getCount() - 1) {
                linear.setVisibility(View.GONE);
            }
            return view;
        }
    }
    static class InterestTokenHandler extends Handler {
        /**
         * Held weakly so that a pending token message does not keep a finished activity in memory.
         */
        WeakReference<InterestRecordActivity> activityRef;
        InterestTokenHandler(InterestRecordActivity activity) {
            activityRef = new WeakReference<InterestRecordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            InterestRecordActivity activity = activityRef.get();
            // msg.obj carries the new token, or null when none was obtained; in the null case only
            // the dialog is closed.
            Oauth_Token token1 = (Oauth_Token) msg.obj;
            if (token1 != null) {
                activity.token = token1;
                activity.tokenManager.saveToken(activity, activity.token);
                /*
                 调用requestToken()前如果时加载记录，这里处理加载记录
                 */
                if (activity.loadMode == TYPE_INITIAL) {
                    activity.loadFirstPage();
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
    static class InterestFirstPageHandler extends Handler {
        WeakReference<InterestRecordActivity> activityRef;
        InterestFirstPageHandler(InterestRecordActivity activity) {
            activityRef = new WeakReference<InterestRecordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            InterestRecordActivity activity = activityRef.get();
            // The dialog closes either way; a null reply also shows a network error message and
            // leaves records as they were.
            NewProfitLogBean profitLog = (NewProfitLogBean) msg.obj;
            if (profitLog != null) {
                activity.networkHelper.dismissAnimDialog();
            } else {
                activity.networkHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
            if (profitLog != null) {
                activity.records = profitLog.getList();
                activity.interestText.setText("+" + profitLog.getWage_interest() + "￥");
            }
            // An empty or missing list shows the no-record text in place of the list.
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
            // 设置加载更多的时候可用
            activity.listView.setPullLoadEnable(true);
            activity.noMoreText.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            activity.finishRefresh();
        }
    }
    static class InterestPageHandler  extends Handler {
        WeakReference<InterestRecordActivity> activityRef;
        InterestPageHandler(InterestRecordActivity activity) {
            activityRef = new WeakReference<InterestRecordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            InterestRecordActivity activity = activityRef.get();
            NewProfitLogBean profitLog = (NewProfitLogBean) msg.obj;
            // The dialog closes only when a reply arrived.
            if (profitLog != null) {
                activity.networkHelper.dismissAnimDialog();
            }
            // A null reply or a null list counts as the end of the data: the no-more text shows
            // and pull-to-load stays off until InterestFirstPageHandler turns it on again.
            List<NewProfitLogBean.ProfitBean> list = profitLog != null ? profitLog.getList() : null;
            if (list != null) {
                // 设置加载更多的时候可用
                activity.listView.setPullLoadEnable(true);
                activity.noMoreText.setVisibility(View.GONE);
                // Appends to the list set by the first page, so records must already be non-null
                // here.
                activity.records.addAll(list);
            } else {
                activity.noMoreText.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Only the load-more animation stops here; the refresh header and its time label are
            // left as they were.
            activity.listView.stopLoadMore();
        }
    }

}
