/*
 * Shows the user's commission log as a paged list, with pull-down refresh and pull-up load-more.
 * Before each load TokenPreferences is checked; if the token is expiring, loadMode records which
 * load to resume, requestToken fetches a token, and TokenHandler saves it and calls loadFirstPage
 * or loadMoreLogs. Those methods send an encrypted "username=...&p=N" request. Their callbacks
 * parse the JSON and post it to RefreshLogHandler or MoreLogHandler, which replace or extend
 * bonusList and toggle the list, empty and no-more views. CommissionLogAdapter reads bonusList
 * directly, so each change is followed by notifyDataSetChanged.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinaBounsBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewCommissionLogActivity extends AppCompatActivity implements XListView.IXListViewListener {

    //加载第一页
    static final int MODE_FIRST_PAGE = 1;
    //再次请求标志
    static final int MODE_NEXT_PAGE = 2;

    //资金流水分页数
    private int page = 1;
    //加载模式
    int loadMode = MODE_FIRST_PAGE;

    //setting activity title
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton backButton;

    /**
     * Rows shown by the adapter. It is null until a response with a list arrives, replaced by each
     * page-1 response that carries a bean, and extended by each further page.
     */
    private List<NewFinaBounsBean.BonusBean> bonusList;

    private RequestQueue requestQueue;
    /**
     * Decides whether a token fetch must come before a request; RefreshLogTask and LoadMoreLogTask
     * read it too.
     */
    TokenPreferences sessionHelper;
    DialogHelper dialogHelper;
    private String username;
    private String loginPwd;

    //XListView
    XListView listView;
    /**
     * Shown by MoreLogHandler when a page comes back without a list, and hidden again by a later
     * page that has one or by any page-1 response.
     */
    private TextView noMoreView;
    /**
     * Runs the pull gestures' work 1000 ms later. It is created at the end of onCreate, before any
     * gesture can reach onRefresh or onLoadMore.
     */
    private Handler handler;

    private CommissionLogAdapter logAdapter;
    TextView noRecordView;

    /**
     * These handlers are created with the activity on the main thread, so handleMessage runs on
     * the main looper. Each holds the activity weakly and returns early once the activity has been
     * collected.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshLogHandler refreshHandler = new RefreshLogHandler(this);
    MoreLogHandler moreHandler = new MoreLogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_log);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        //fect the view
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        //change the title
        titleView.setText("佣金明细");
        //set the visibility
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new CommissionBackListener(this));

        dialogHelper = new DialogHelper();

        requestQueue = Volley.newRequestQueue(this);

        listView = (XListView) findViewById(R.id.commission_log_listview);
        noRecordView = (TextView) findViewById(R.id.txt_no_record);
        noMoreView = (TextView) findViewById(R.id.txt_no_more);

        //fect data from previous activity
        logAdapter = new CommissionLogAdapter(this);
        Intent intent = getIntent();
        // loadFirstPage and loadMoreLogs build their queries from AppPrefs.getSavedUser, not from
        // these extras.
        username = intent.getStringExtra("username");
        loginPwd = intent.getStringExtra("login_pwd");

        sessionHelper = new TokenPreferences();
        dialogHelper.showFullScreenLoading(this);
        // An expiring token is renewed first, and TokenHandler then loads page 1 because loadMode
        // is MODE_FIRST_PAGE; otherwise page 1 is requested at once.
        if (sessionHelper.isTokenExpiringSoon(this)) {
            loadMode = MODE_FIRST_PAGE;
            requestToken();
        } else {
            loadFirstPage();
        }

        // 加载页面时pulllLoad启动,上拉加载更多，下拉刷新
        listView.setPullLoadEnable(true);
        // The adapter is attached after the request is sent. That works because responses reach
        // the list only through main-looper handler messages, which run after onCreate returns.
        listView.setAdapter(logAdapter);
        listView.setXListViewListener(this);

        // 获取更新时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(date);
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("佣金明细");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("佣金明细");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Posts to the activity's own main-thread handler, so the delayed token check and page-1
        // reload run on the UI thread.
        handler.postDelayed(new RefreshLogTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new LoadMoreLogTask(this), 1000);
    }

    //获取token
    final void requestToken() {
        try {
            // An exception thrown while sending is only printed; loadMode keeps its value and no
            // retry is scheduled.
            new ApiClient().accessToken(
                    this,
                    requestQueue,
                    new LoginTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新更多记录
    final void loadMoreLogs() {
        //get the more
        page = page + 1;
        // page advances before the request is sent. After page 1 this asks for p=2, and the next
        // call asks for p=3 whether or not the p=2 reply arrived.
        String p = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&" + "p=" + page;
        //执行请求操作
        try {
            new ApiClient().bonusLog(this,
                    ApiClient.encryptWithTokenKeys(this, p),
                    requestQueue, new LoadMoreLogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //load the fist page
    final void loadFirstPage() {
        //page number
        page = 1;
        // Resetting page here means the next loadMoreLogs after a refresh asks for p=2. For
        // example, after three pulls up page is 4, and a pull down sends p=1.
        String p = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&" + "p=" + page;
        //请求操作
        try {
            new ApiClient().bonusLog(this, ApiClient.encryptWithTokenKeys(this, p),
                    requestQueue, new RefreshLogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将string类型，转为date形式
    private String formatDate(String date) throws Exception {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The value is taken as Unix seconds, so "86400" becomes 86400000 ms and is formatted as
        // yyyy-MM-dd in the device time zone. Non-numeric text throws NumberFormatException to the
        // caller.
        long l = Long.parseLong(date);
        Date dt = new Date(l * 1000);
        String aa = f.format(dt);
        return aa;
    }

    private String formatTime(String time) throws Exception {
        // Uses the same seconds-to-milliseconds conversion as formatDate, with the pattern
        // hh:mm:ss.
        DateFormat f = new SimpleDateFormat("hh:mm:ss");
        long l = Long.parseLong(time);
        Date dt = new Date(l * 1000);
        String bb = f.format(dt);
        return bb;
    }

    //佣金明细适配器
    class CommissionLogAdapter extends BaseAdapter {

        private Context context;

        public CommissionLogAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            return bonusList == null ? 0 : bonusList.size();
        }


        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // every row is inflated anew; convertView is not reused
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View layout = null;
            TextView time01 = null;
            TextView time02 = null;
            TextView name = null;
            TextView profit = null;

            if (layout == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.commission_log_item, null);
                time01 = (TextView) layout.findViewById(R.id.commission_log_time01);
                time02 = (TextView) layout.findViewById(R.id.commission_log_time02);
                name = (TextView) layout.findViewById(R.id.commission_log_name);
                profit = (TextView) layout.findViewById(R.id.commission_log_profit);
            }

            try {
                // Both fields come from the same add_time value. If it is not numeric the first
                // call throws, and both fields keep the layout's text.
                time01.setText(formatDate(bonusList.get(position).getAdd_time()));
                time02.setText(formatTime(bonusList.get(position).getAdd_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            name.setText(bonusList.get(position).getType());
            // The amount string from getAffect_bonus is shown as received, after a fullwidth
            // currency sign, with no number formatting.
            profit.setText("\uffe5" + bonusList.get(position).getAffect_bonus());

            return layout;
        }
    }

    /**
     * Resumes a load after a token request. A non-null token is saved and then the method that
     * loadMode names is called. A null token only dismisses the dialog, and the list stays as it
     * was.
     */
    static class TokenHandler extends Handler {

        WeakReference<NewCommissionLogActivity> activityRef;

        TokenHandler(NewCommissionLogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewCommissionLogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token oauth_token = (Oauth_Token) msg.obj;
            if (oauth_token != null) {
                //save the token
                activity.sessionHelper.saveToken(activity, oauth_token);

                // loadMode holds one value at a time, so at most one load starts here, and a value
                // outside the two modes starts none.
                if (activity.loadMode == MODE_FIRST_PAGE) {
                    activity.loadFirstPage();
                }
                if (activity.loadMode == MODE_NEXT_PAGE) {
                    activity.loadMoreLogs();
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
            }
        }
    }

    static class RefreshLogHandler extends Handler {

        WeakReference<NewCommissionLogActivity> activityRef;

        RefreshLogHandler(NewCommissionLogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewCommissionLogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewFinaBounsBean newFinaBounsBean = (NewFinaBounsBean) msg.obj;
            // Both branches dismiss the dialog. A null bean also reports a connection error and
            // leaves bonusList untouched, so earlier rows stay listed.
            if (newFinaBounsBean != null) {
                activity.dialogHelper.dismissAnimDialog();
            } else {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                newFinaBounsBean = null;
            }
            if (newFinaBounsBean != null) {
                // getList may itself return null, and the checks below then show the no-record
                // view.
                activity.bonusList = newFinaBounsBean.getList();
            }
            // A null or empty list, such as a reply with an empty array, shows the no-record text;
            // one or more rows show the list.
            if (activity.bonusList != null) {
                if (activity.bonusList.size() != 0) {
                    activity.noRecordView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    activity.noRecordView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                activity.noRecordView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            // Every page-1 response re-enables pull-up and hides the no-more text, undoing an
            // end-of-list state set by MoreLogHandler.
            activity.listView.setPullLoadEnable(true);
            activity.noMoreView.setVisibility(View.GONE);
            activity.logAdapter.notifyDataSetChanged();
            // This also stops any load-more animation and stamps the new refresh time.
            activity.updateRefreshTime();

        }
    }

    static class MoreLogHandler extends Handler {

        WeakReference<NewCommissionLogActivity> activityRef;

        MoreLogHandler(NewCommissionLogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewCommissionLogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            List<NewFinaBounsBean.BonusBean> moreFinaBounsBeen;

            NewFinaBounsBean newFinaBounsBean = (NewFinaBounsBean) msg.obj;
            if (newFinaBounsBean == null) {
                newFinaBounsBean = null;
            }
            // A missing bean and a bean without a list both count as the end of the data.
            if (newFinaBounsBean != null) {
                moreFinaBounsBeen = newFinaBounsBean.getList();
            } else {
                moreFinaBounsBeen = null;
            }
            // An empty but non-null list keeps pull-up enabled. Without a first-page load, the page
            // becomes bonusList.
            if (moreFinaBounsBeen != null) {
                activity.listView.setPullLoadEnable(true);
                activity.noMoreView.setVisibility(View.GONE);
                if (activity.bonusList == null) {
                    activity.bonusList = moreFinaBounsBeen;
                } else {
                    activity.bonusList.addAll(moreFinaBounsBeen);
                }
            } else {
                // Turns pull-up off until a page-1 response turns it back on.
                activity.noMoreView.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            // stopLoadMore runs on both paths so the footer leaves its loading state; the
            // pull-down state is not touched here.
            activity.logAdapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();

        }
    }

    /**
     * Ends both pull animations and stamps the header with the current time; it runs after each
     * page-1 response.
     */
    private void updateRefreshTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(date);
    }
}
