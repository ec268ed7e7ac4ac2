/*
 * Shows a pull-to-refresh list of bid records, with one row per FixedTenderRecord showing the
 * bidder name, bid time and amount. onCreate first checks the cached access token through
 * TokenPreferences. If it expires soon, fetchTenderRecordsSecure requests a new token, and
 * TenderTokenHandler stores it and then calls fetchTenderRecords or refetchTenderRecords according
 * to loadMode. Otherwise the cached token is loaded and the records are fetched at once. All three
 * fetch methods pass the single Volley requestQueue created in onCreate, so none of them may run
 * before it exists; pull gestures are delayed one second on uiHandler, and refreshList closes both
 * list spinners.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecord;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>页面描述：投标记录</p>
 */

public class TenderRecordActivity extends AppCompatActivity implements XListView.XListViewListener {

    // 顶部导航栏控件
    private ImageButton backButton, rightButton;
    private TextView titleView;
    private Handler uiHandler;
    private RequestQueue requestQueue;
    /**
     * Full-screen loading dialog, shown in onCreate before the first request; TenderTokenHandler
     * dismisses it when the token reply is null or unsuccessful.
     */
    DialogHelper loader;
    TextView noRecordText, noMoreText;
    XListView listView;
    TenderRecordAdapter adapter;
    /**
     * recordId and username come from the launching Intent extras "id" and "username", and
     * loginPwd from AppPrefs, all set once in onCreate.
     */
    String username, recordId, loginPwd;

    /**
     * Rows backing the adapter; it stays null until filled, and getCount reports that as zero
     * rows.
     */
    List<FixedTenderRecord> tenderRecords;
    int pageIndex = 1;

    static final int MODE_REFRESH = 1;
    static final int MODE_LOAD_MORE = 2;
    /**
     * Tells TenderTokenHandler which fetch to resume once a new token arrives: MODE_REFRESH
     * reloads through fetchTenderRecords, MODE_LOAD_MORE through refetchTenderRecords.
     */
    int loadMode = MODE_REFRESH;

    Oauth_Token token;
    /**
     * TenderTokenHandler keeps only a WeakReference to this activity, so a queued message does not
     * by itself keep the activity reachable.
     */
    TenderTokenHandler tokenHandler = new TenderTokenHandler(this);
    Handler refreshHandler = new TenderRecordHandler(this);
    Handler loadHandler = new TenderRecordHandler2(this);

    TokenPreferences tokenManager;

    /**
     * Only requests a new access token and sends no record request itself; an exception while
     * building the request is printed and otherwise swallowed.
     */
    final void fetchTenderRecordsSecure() {
        try {
            new ApiService().getAccessToken(requestQueue, new TenderRecordOauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the records with the current token; an exception thrown while building the request
     * is only printed, and the loading dialog is left as it was.
     */
    final void fetchTenderRecords() {
        try {
            new ApiService().getFixedTenderRecord(requestQueue, new TenderRecordFetchCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshList() {
        // Formats the current time as year年month月day日, four spaces, then hour:minute, for the list
        // header's last-refresh label.
        String t1 = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        // Stopping both the refresh and the load-more spinner lets one method close whichever
        // gesture started the reload.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(t1);
    }

    /**
     * Calls the same endpoint as fetchTenderRecords but hands the reply to the next-page callback;
     * no page index is passed from here.
     */
    final void refetchTenderRecords() {
        try {
            new ApiService().getFixedTenderRecord(requestQueue, new TenderRecordNextPageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_record);

        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new); //设置自己定义的布局
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleView.setText("投标记录");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new TenderRecordCloseListener(this));
        loader = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        listView = (XListView) findViewById(R.id.tender_record_listview);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        adapter = new TenderRecordAdapter(this);

        // 从上个页面接收数据
        Intent intent = getIntent();
        recordId = intent.getStringExtra("id");
        username = intent.getStringExtra("username");
        loginPwd = AppPrefs.getLoginPassword(this);
        // The dialog is shown before either branch starts, so it covers the token request as well
        // as the record request.
        loader.showFullScreenLoading(this);
        tokenManager = new TokenPreferences();

        // Near expiry, a new token is fetched first; loadMode is set to MODE_REFRESH so
        // TenderTokenHandler follows up with a first-page fetch.
        if (tokenManager.isTokenExpiringSoon(this)) {
            loadMode = MODE_REFRESH;
            fetchTenderRecordsSecure();
        } else {
            token = tokenManager.loadToken(this);
            fetchTenderRecords();
        }

        // The adapter and listener are attached after the request is queued; Volley delivers
        // responses on the main thread, so none can arrive before onCreate returns.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        String t1 = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        listView.setRefreshTime(t1);
        // uiHandler is created on the main thread, and onRefresh and onLoadMore rely on it, so
        // gestures must not be handled before this point.
        uiHandler = new Handler();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; every onResume is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // The refresh work runs one second after the gesture, on the main thread, through
        // TenderRecordRefreshTask.
        uiHandler.postDelayed(new TenderRecordRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        uiHandler.postDelayed(new TenderRecordLoadMoreTask(this), 1000);
    }

// adapter

    class TenderRecordAdapter extends BaseAdapter {
        private Context context;

        public TenderRecordAdapter(Context context) {
            this.context = context;
        }

        // 返回条目总条数
        @Override
        public int getCount() {
            // Zero rows until the first response sets tenderRecords, so the list can be bound
            // before any data exists.
            return tenderRecords == null ? 0 : tenderRecords.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the record.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            TextView nameText;
            TextView timeText;
            TextView amountText;
            LinearLayout lineLayout;

            // A fresh row is inflated on every call and the passed-in view is not reused, so the
            // divider hidden for the last row never carries over to another position.
            view = LayoutInflater.from(context).inflate(
                    R.layout.tender_record_list_item, null);
            lineLayout = (LinearLayout) view.findViewById(R.id.tender_record_line);
            nameText = (TextView) view.findViewById(R.id.tender_record_list_view_txt1);
            timeText = (TextView) view.findViewById(R.id.tender_record_list_view_txt2);
            amountText = (TextView) view.findViewById(R.id.tender_record_list_view_txt4);

            nameText.setText(tenderRecords.get(i).getUsername());
            try {
                // add_time holds Unix seconds; a value that fails to parse is only logged, and the
                // time cell keeps its layout text.
                String t = formatTime(tenderRecords.get(i).getAdd_time());
                timeText.setText(t);
            } catch (Exception e) {
                e.printStackTrace();
            }

            amountText.setText("￥" + tenderRecords.get(i).getInvest_money());

            //            最后一条列表的线不显示
            if (i == getCount() - 1) {
                lineLayout.setVisibility(View.GONE);
            }

            return view;
        }
    }

// helper

    private String formatTime(String t) throws Exception {
        // Converts Unix seconds to yyyy-MM-dd HH:mm in the device time zone; for example "60"
        // becomes 60000 ms, one minute after the epoch. Non-numeric input throws
        // NumberFormatException to the caller.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long l = Long.parseLong(t) * 1000;
        String time;
        time = format.format(new Date(l));
        return time;
    }

    /**
     * Keeps the first three characters and masks each remaining one with an asterisk, e.g.
     * "abcdef" becomes "abc***". A name of three characters or fewer becomes its first character
     * plus two asterisks, so "ab" becomes "a**". An empty name makes charAt(0) throw.
     */
    private String maskName(String name) {
        String n = "";
        if (name.length() <= 3) {
            n = name.charAt(0) + "**";
        } else {
            for (int i = 0; i <= name.length() - 1; i++) {
                if (i > 2) {
                    n += "*";
                } else {
                    n += name.charAt(i);
                }
            }
        }
        return n;
    }

// other handlers

    static class TenderTokenHandler extends Handler {
        /**
         * Weak reference so that pending token messages do not keep the activity alive.
         */
        WeakReference<TenderRecordActivity> activityRef;

        TenderTokenHandler(TenderRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TenderRecordActivity a = activityRef.get();
            Oauth oauth = (Oauth) msg.obj;
            // Only code "0000" counts as success; the token is stored on the activity and
            // persisted through tokenManager before the follow-up fetch starts.
            if (oauth != null && oauth.getCode().equals("0000")) {
                a.token = oauth.getData();
                a.tokenManager.saveToken(a, a.token);
                if (a.loadMode == MODE_REFRESH) {
                    a.fetchTenderRecords();
                }
                if (a.loadMode == MODE_LOAD_MORE) {
                    a.refetchTenderRecords();
                }
            } else if (oauth != null) {
                a.loader.dismissAnimDialog();
                Toast.makeText(a, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // A null reply is treated as a network failure and reported in a dialog.
            if (oauth == null) {
                a.loader.dismissAnimDialog();
                DialogHelper.showDialogMessage(a, "网络连接异常，请检查您的网络!");
            }
        }
    }



}
