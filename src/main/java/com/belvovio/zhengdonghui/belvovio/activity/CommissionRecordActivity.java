/*
 * Shows the signed-in user's commission records in a paged XListView that supports pull-to-refresh
 * and load-more. onCreate first asks TokenPreferences whether the token is close to expiring. If
 * it is, fetchToken requests a new one, and TokenHandler saves it and then loads the page chosen
 * by requestType. Otherwise onCreate loads the first page directly. loadFirstPage resets the page
 * to 1, and RefreshRecordsHandler replaces records with a reply's list. loadNextPage advances the
 * page, and MoreRecordsHandler appends to that list. Pull gestures are delayed one second through
 * delayHandler. RecordAdapter renders whatever records currently holds, so every change is
 * followed by notifyDataSetChanged.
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
import com.belvovio.zhengdonghui.belvovio.bean.BonusRecord;
import com.belvovio.zhengdonghui.belvovio.bean.BonusRecordData;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 佣金收益记录
 */
public class CommissionRecordActivity extends AppCompatActivity implements XListView.XListViewListener {

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    XListView listView;
    /**
     * Shared between the handlers and RecordAdapter: a refresh replaces it, load-more appends to
     * it, and null means zero rows.
     */
    private List<BonusRecord> records;
    private RecordAdapter recordAdapter;
    private Handler delayHandler;
    TextView noRecordText;
    private TextView noMoreText;
    private RequestQueue volleyQueue;
    TokenPreferences tokenHelper;
    DialogHelper progressHelper;

    // 页码
    private int pageNumber = 1;

    private String loginPwd;

    private String username;

    /**
     * TokenHandler reads requestType after a token refresh to decide whether to reload page 1 or
     * fetch the next page.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_MORE = 2;
    // 上拉加载更多和下拉刷新
    int requestType = REQUEST_REFRESH;
    /**
     * Created while the activity is being constructed, so each handler posts to the looper of the
     * thread that builds the activity.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshRecordsHandler refreshHandler = new RefreshRecordsHandler(this);
    MoreRecordsHandler moreHandler = new MoreRecordsHandler(this);

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current time,
     * formatted as year, month, day, hour and minute.
     */
    private void stopListLoading() {
// 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String str = formatter.format(curDate);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(str);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_commission_record);

        // 自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) this.findViewById(R.id.title_name);
        rightButton = (ImageButton) this.findViewById(R.id.right_btn);

        titleText.setText("佣金收益");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(
                new CommissionRecordCloseListener(this));

        progressHelper = new DialogHelper();
        // The full-screen loading view covers the screen until the first reply. The refresh and
        // token handlers close it with dismissAnimDialog.
        progressHelper.showFullScreenLoading(this);

        // 用于网络请求的队列
        volleyQueue = Volley.newRequestQueue(this);

        listView = (XListView) findViewById(R.id.commission_record_listview);
        noRecordText = (TextView)findViewById(R.id.txt_no_record);
        noMoreText = (TextView)findViewById(R.id.txt_no_more);
        recordAdapter = new RecordAdapter(this);

        Intent intent = this.getIntent();
        username = intent.getStringExtra("username");
        loginPwd = intent.getStringExtra("login_pwd");
        tokenHelper = new TokenPreferences();
        // requestType is set to refresh so that, once TokenHandler has saved the new token, it
        // loads page 1 rather than a later page.
        if(tokenHelper.isTokenExpiringSoon(this)) {
            requestType = REQUEST_REFRESH;
            fetchToken();
        } else {
            loadFirstPage();
        }

        // 设置-是否需要加载更多，此处需要
        listView.setPullLoadEnable(true);
        // 设置-列表的Adapter
        listView.setAdapter(recordAdapter);
        // 设置-XListViewListener
        listView.setXListViewListener(this);
        // 设置-刷新时间
        // 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        // Gives the pull header an initial time before any refresh has happened.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
        delayHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("佣金记录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("佣金记录");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // The task runs 1000 ms later on the main looper, so the pull animation is visible before
        // the work starts.
        delayHandler.postDelayed(new CommissionRecordRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        delayHandler.postDelayed(new CommissionRecordLoadMoreTask(this), 1000);
    }


    /**
     * Requests a new access token with a callback. Any exception while building the request is
     * only printed, and the loading view stays up.
     */
    final void fetchToken() {

        try {
            ApiClient systemApi = new ApiClient();
            systemApi.accessToken(this, volleyQueue, new CommissionRecordAuthCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addTime is taken as whole seconds since the epoch and multiplied by 1000 to get
     * milliseconds. For example, "86400" becomes 86,400,000 ms, one day after the epoch, formatted
     * as yyyy-MM-dd in the device's default time zone. A non-numeric string throws, and getView
     * catches it.
     */
    private String formatDate(String addTime) throws Exception {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(addTime);
        lt = lt * 1000l;
        Date date = new Date(lt);
        return format.format(date);
    }

    final void loadNextPage() {
        // The page number is advanced before the request, so after page 1 the request sends "p=2".
        // The username comes from the saved user in AppPrefs, and the parameter is encrypted with
        // encryptWithTokenKeys.
        pageNumber += 1;
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&p=" + pageNumber;
        try {
            ApiClient api = new ApiClient();
            api.bonus(this,
                    ApiClient.encryptWithTokenKeys(this,
                            param), volleyQueue, new CommissionRecordBonusCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadFirstPage() {
        // Always restarts at page 1, so a later load-more continues from page 2.
        pageNumber = 1;
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&p=" + pageNumber;
        try {
            ApiClient api = new ApiClient();
            api.bonus(this,
                    ApiClient.encryptWithTokenKeys(this,
                            param), volleyQueue, new CommissionRecordBonusAltCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class RefreshRecordsHandler extends Handler {

        WeakReference<CommissionRecordActivity> activityRef;

        RefreshRecordsHandler(CommissionRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommissionRecordActivity activity = activityRef.get();

            // The loading view is dismissed in both cases. A null reply also shows a network error
            // dialog and keeps the previous records.
            BonusRecordData recordData = (BonusRecordData) msg.obj;

            if (recordData != null) {
                activity.progressHelper.dismissAnimDialog();
            } else {
                activity.progressHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity,
                        "网络连接异常，请检查您的网络!");
            }

            if (recordData != null) {
                activity.records = recordData.getList();
            }

            // A null or empty list hides the list view and shows the no-record text. Any records
            // make the list visible again.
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

            // A refresh turns load-more back on and hides the "no more" label, which undoes the
            // end state set by MoreRecordsHandler.
            activity.listView.setPullLoadEnable(true);
            activity.noMoreText.setVisibility(View.GONE);

            // The adapter is notified before the animations stop, so the header closes over the
            // updated rows.
            activity.recordAdapter.notifyDataSetChanged();
            activity.stopListLoading();
        }

    }


    static class MoreRecordsHandler extends Handler {

        WeakReference<CommissionRecordActivity> activityRef;

        MoreRecordsHandler(CommissionRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommissionRecordActivity activity = activityRef.get();

            BonusRecordData recordData = (BonusRecordData) msg.obj;

            List<BonusRecord> nextRecords = null;
            if (recordData != null) {
                nextRecords = recordData.getList();
            }

            // A null list marks the end: load-more is turned off and the "no more" label is shown.
            // An empty list is appended and leaves load-more on. If no earlier refresh set
            // records, an empty list is created first.
            if (nextRecords != null) {
                activity.listView.setPullLoadEnable(true);
                activity.noMoreText.setVisibility(View.GONE);
                if (activity.records == null) {
                    activity.records = new ArrayList<>();
                }
                activity.records.addAll(nextRecords);
            } else {
                activity.noMoreText.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            // Only the load-more footer is stopped here; the refresh time label is not updated.
            activity.recordAdapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();
        }
    }

    static class TokenHandler extends Handler {

        WeakReference<CommissionRecordActivity> activityRef;

        TokenHandler(CommissionRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommissionRecordActivity activity = activityRef.get();
            // With a token, saves it and then repeats the request that needed it. With a null
            // token, only the loading view is closed and no request is sent.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.tokenHelper.saveToken(activity, token);

                // 进行网络访问
                if (activity.requestType == REQUEST_REFRESH) {
                    activity.loadFirstPage();
                }
                // At most one of these branches runs, because requestType holds a single value.
                if (activity.requestType == REQUEST_MORE) {
                    activity.loadNextPage();
                }
            } else {
                activity.progressHelper.dismissAnimDialog();
            }
        }
    }

    // 数据Adapter
    class RecordAdapter extends BaseAdapter {

        // 上下文（即当前的Activity）
        private Context context;

        // Constructor
        public RecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list can be attached before any data has
            // arrived.
            return (records == null) ? 0 : records.size();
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

            TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null;
            LinearLayout line = null;
            View view = null;

            // view was just set to null, so every call inflates a new row and convertView is never
            // reused.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.commission_record_list_item, null);
                line = (LinearLayout) view.findViewById(R.id.commission_record_line);
                txt1= (TextView) view.findViewById(R.id.commission_record_item_txt1);
                txt2= (TextView) view.findViewById(R.id.commission_record_item_txt2);
                txt3= (TextView) view.findViewById(R.id.commission_record_item_txt3);
                txt4= (TextView) view.findViewById(R.id.commission_record_item_txt4);
            }

            txt1.setText(records.get(position).getBorrow_name());

            try {
                txt2.setText(formatDate(records.get(position).getAdd_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            txt3.setText("\uffe5" + records.get(position).getBonus());
            txt4.setText(records.get(position).getUsername());

            // Only the last row hides its separator line; every row is freshly inflated, so the
            // other rows keep theirs visible.
            if (position == getCount() -1 ) {
                line.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
