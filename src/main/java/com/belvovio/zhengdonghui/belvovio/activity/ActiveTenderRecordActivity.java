/*
 * Lists the tender records of one debt in an XListView that supports pull-to-refresh and
 * load-more. onCreate reads the debt id and user name from the intent and the password from
 * AppPrefs. If the stored token is about to expire, it requests a new one. Otherwise it loads the
 * saved token and fetches the records directly. TokenHandler saves a new token and then calls
 * fetchRecords or fetchMoreRecords, as chosen by loadMode. Pull gestures post their work one
 * second later through handler. The adapter draws its rows from the shared records list.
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
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecord;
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

public class ActiveTenderRecordActivity extends AppCompatActivity implements XListView.XListViewListener {

    XListView listView;
    private Handler handler;
    private TextView titleText;
    TextView emptyText, noMoreText;
    private ImageButton backButton, rightButton;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Read by TenderRecordAdapter. While it is null the adapter reports zero rows.
     */
    List<ActiveTenderRecord> records;
    TenderRecordAdapter adapter;
    Oauth_Token token;
    String userName, loginPwd, debtId;
    com.belvovio.zhengdonghui.belvovio.api.DialogHelper dialogHelper;
    com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences tokenStore;
    int page = 1;
    //获取令牌后要执行的请求
    int loadMode = REFRESH;
    /**
     * TokenHandler tests loadMode against these values: REFRESH leads to fetchRecords and LOADMORE
     * to fetchMoreRecords.
     */
    private final static int REFRESH = 1;
    private final static int LOADMORE = 2;

    /**
     * Each handler keeps the activity only through a WeakReference, so a pending message does not
     * hold a finished screen.
     */
    TokenHandler tokenHandler =  new TokenHandler(this);
    Handler refreshHandler = new ActiveTenderRecordRefreshHandler(this);
    Handler loadMoreHandler = new ActiveTenderRecordLoadMoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_tender_record);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        titleText.setText("投标记录");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ActiveTenderRecordCloseListener(this));
        dialogHelper = new com.belvovio.zhengdonghui.belvovio.api.DialogHelper();
        // The loading dialog goes up before the first request. The TokenHandler failure branches
        // dismiss it.
        dialogHelper.showFullScreenLoading(this);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        listView = (XListView) findViewById(R.id.active_tender_record_listview);
        emptyText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        adapter = new TenderRecordAdapter(this);

        Intent intent = getIntent();
        debtId = intent.getStringExtra("id");
        userName = intent.getStringExtra("username");
        loginPwd = com.belvovio.zhengdonghui.belvovio.api.AppPrefs.getLoginPassword(this);
        tokenStore = new com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences();

        // When the stored token expires soon, loadMode is set to REFRESH first, so that
        // TokenHandler follows the new token with fetchRecords.
        if(tokenStore.isTokenExpiringSoon(this)){
            loadMode = REFRESH;
            requestToken();
        }else{
            token = tokenStore.loadToken(this);
            fetchRecords();
        }

        // The adapter and listener are attached after the first request is issued. The list only
        // draws once records has been filled.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        String refreshTime = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(refreshTime);
        // onRefresh and onLoadMore post through this handler, so they depend on onCreate having
        // reached this line.
        handler = new Handler();
    }

    final void requestToken(){
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().getAccessToken(requestQueue, new ActiveTenderRecordLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void fetchRecords(){
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().getActiveTenderRecord(requestQueue, new ActiveTenderRecordListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both the refresh header and the load-more footer, whichever gesture started, and
     * stamps the current time as the last refresh.
     */
    final void finishRefresh(){
        String refreshTime = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(refreshTime);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // The refresh task runs one second after the pull, on the main thread.
        handler.postDelayed(new ActiveTenderRecordRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new ActiveTenderRecordLoadMoreTask(this), 1000);
    }

    final void fetchMoreRecords(){
        try{
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().getActiveTenderRecord(requestQueue, new ActiveTenderRecordLoadMoreCallback(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first three characters and replaces each later one with "*". For example, "abcdef"
     * becomes "abc***". A string of three characters or fewer gives its first character plus "**",
     * so "ab" becomes "a**". An empty string throws at charAt(0).
     */
    private String maskUsername(String str){
        String name = "";
        if(str.length() <= 3){
            name = str.charAt(0) + "**";
        }else{
            for (int i = 0; i <=str.length()-1; i++) {
                if (i >2){
                    name += "*";
                }else {
                    name += str.charAt(i);
                }
            }
        }
        return name;
    }

    /**
     * Treats str as seconds since the epoch, multiplied by 1000 for Date, and formats it as
     * "yyyy-MM-dd HH:mm".
     */
    private String formatTime(String str) throws Exception{
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(Long.parseLong(str) * 1000));
    }

    /**
     * An inner class, so it reads the activity's records list and formatTime directly.
     */
    class TenderRecordAdapter extends BaseAdapter {
        private Context context;

        public TenderRecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return records == null ?0:records.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            LinearLayout line = null;
            TextView nameText = null;
            TextView timeText = null;
            TextView moneyText = null;


            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.tender_record_list_item, null);
                line = (LinearLayout) view.findViewById(R.id.tender_record_line);
                nameText = (TextView) view.findViewById(R.id.tender_record_list_view_txt1);
                timeText = (TextView) view.findViewById(R.id.tender_record_list_view_txt2);
                moneyText= (TextView) view.findViewById(R.id.tender_record_list_view_txt4);
            }

            nameText.setText(records.get(position).getUsername());
            // When the time cannot be parsed, the exception is printed and the time text keeps its
            // layout value.
            try {
                timeText.setText(formatTime(records.get(position).getAdd_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            moneyText.setText("￥" + records.get(position).getJoin_money());

            // Hides the divider line under the last row.
            if(position == getCount()-1){
                line.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Handles the token reply for both the first load and later pulls. On failure it also ends any
     * running refresh or load-more.
     */
    final static class TokenHandler extends Handler {
        WeakReference<ActiveTenderRecordActivity> activityRef;

        TokenHandler(ActiveTenderRecordActivity activity) {
            activityRef = new WeakReference<ActiveTenderRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActiveTenderRecordActivity activity = activityRef.get();
            Oauth oauth = (Oauth) msg.obj;

            // A null message object means no reply could be read. The loading dialog is dismissed,
            // a pull's refresh or load-more ends, and a network error is shown.
            if(oauth == null){
                activity.dialogHelper.dismissAnimDialog();
                activity.finishRefresh();
                com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }

            // On "0000" the new token is stored, and loadMode chooses between a first-page fetch
            // and a load-more fetch.
            if (oauth.getCode().equals("0000")) {
                activity.token = oauth.getData();
                activity.tokenStore.saveToken(activity, activity.token);
                if(activity.loadMode == REFRESH) activity.fetchRecords();
                if(activity.loadMode == LOADMORE) activity.fetchMoreRecords();
            } else {
                activity.dialogHelper.dismissAnimDialog();
                activity.finishRefresh();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
