/*
 * Shows the signed-in user's experience-gold profit records in a paged pull-to-refresh list, where
 * each record that can be withdrawn gets an extract button. On creation it either loads page 1
 * directly or first renews the access token when the token is about to expire. Pull-down reloads
 * page 1 and pull-up asks for the next page, each after a one-second delay. Four static handlers
 * each hold the screen only weakly and read a response from msg.obj: LoadHandler replaces the
 * list, ListHandler appends to it, TokenHandler saves a renewed token and then runs the stored
 * pending action, and ErrorHandler shows an error and reloads. The page number, the record list
 * and the pending action are fields that all of these paths share.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExperGoldBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExperienceProfitActivity extends AppCompatActivity  implements  XListView.XListViewListener {
    /**返回按钮*/
    private ImageButton backButton;
    /**标题名*/
    private TextView titleView;
    /**功能菜单*/
    private ImageButton rightButton;

    private User user;
    private RequestQueue requestQueue;

    /**首次加载*/
    private static final int ACTION_LOAD_FIRST = 1;
    /**加载更多*/
    private static final int ACTION_LOAD_MORE = 2;
    /**
     * Pending-action code that makes TokenHandler call requestTotal once a token has been renewed.
     */
    private static final int ACTION_LOAD_TOTAL = 3;

    /**回话监控*/
    TokenPreferences tokenManager;
    /**对话框*/
    DialogHelper dialog;

    /**
     * Handles a first-page response: it replaces goldList and decides whether the list or the
     * empty text is shown.
     */
    LoadHandler loadHandler = new LoadHandler(this);
    /**数据集合*/
    List<NewExperGoldBean.GoldBean> goldList;
    /**
     * Handles a next-page response by appending its rows to goldList.
     */
    ListHandler listHandler = new ListHandler(this);
    ErrorHandler errorHandler = new ErrorHandler(this);
    /**
     * Handles a renewed-token response by saving the token and then running the action stored in
     * pendingAction.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    /**数据列表*/
    XListView listView;
    /**当前处理功能代码*/
    int pendingAction = ACTION_LOAD_FIRST;
    /**当前页*/
    private int page = 1;
    /**适配器*/
    private GoldAdapter adapter;
    /**空信息文本框*/
    TextView emptyTextView;
    String emptyText = "";
    String lastText = "";
    private LinearLayout noRecordLayout;
    private LinearLayout goldProfitLayout;

    /**
     * Runs the delayed reloads for pull-to-refresh and load-more on the main thread. It is created
     * at the end of onCreate.
     */
    private Handler handler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_profit);
        // Replaces the default action bar content with the custom title bar layout, whose title,
        // back and right views are looked up below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleView.setText("体验金收益记录");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ExperienceProfitBackClickListener(this));
        tokenManager = new TokenPreferences();
        dialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        listView = (XListView) findViewById(R.id.gold_profit_listview);
        emptyTextView = (TextView) findViewById(R.id.txt_no_record);
        noRecordLayout = (LinearLayout) findViewById(R.id.layout_no_more);
        goldProfitLayout= (LinearLayout) findViewById(R.id.gold_profit_linear );

        user= AppPrefs.getSavedUser(this);
        adapter = new GoldAdapter(this);
        // The full-screen loading dialog is shown before the network check, so every branch must
        // dismiss it: the no-network branch does so here, and the response handlers do so for the
        // other branches.
        dialog.showFullScreenLoading(this);
        if(NetworkUtil.isNetworkAvailable(this)){
            boolean sendTokenRequest = false;
            // When the stored token is close to expiry, a new token is fetched first, and page 1
            // is loaded only after TokenHandler has saved it.
            if (this.tokenManager.isTokenExpiringSoon(this)) {
                sendTokenRequest = true;
            }
            if (sendTokenRequest) {
                // Stores which request to resume after the token is renewed; here that is the
                // first-page load.
                this.pendingAction = ACTION_LOAD_FIRST;
                this.requestGoldList();
            }else{
                this.loadFirstPage();
            }
        } else {
            dialog.dismissAnimDialog();
            DialogHelper.showDialogMessage(this, "网络不可用，请检查您的网络！");
        }
        // Pull-up loading starts enabled. ListHandler turns it off when a next-page response has
        // no list, and LoadHandler turns it back on after each first-page response.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // SimpleDateFormat表示时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        // currentTimeMillis表示获取当前的时间
        String date = sdf.format(new Date(System.currentTimeMillis()));
        //为listview设置上次更新的时间
        listView.setRefreshTime(date);
        //实例化handler对象
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end must be reported with the same page name, so onPause uses the same
        // string.
        MobclickAgent.onPageStart("我的投资-体验标");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的投资-体验标");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取访问令牌
     */
    final void requestGoldList() {
        try {
            // The token callback is built with this screen. Any exception thrown while starting
            // the request is only printed, so the loading dialog stays up in that case.
            new ApiClient().accessToken(this, requestQueue, new ProfitTokenCallback(ExperienceProfitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次请求方法
     */
    public void loadFirstPage() {
        // Resetting to page 1 makes the next load-more ask for page 2, whether the reload came
        // from onCreate, a refresh, a renewed token or ErrorHandler.
        this.page = 1;
        // The query takes the form "username=<name>&p=1" and is passed through encryptWithTokenKeys before
        // sending.
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&" +
                    "p=" + this.page;
        try {
            new ApiClient().myGold(this, ApiClient.encryptWithTokenKeys(this, param), requestQueue, new GoldInvestCallback(ExperienceProfitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新请求方法
     */
    @Override
    public void onRefresh() {
        // The reload runs one second later on the main-thread handler instead of inside the list's
        // refresh callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //此处是与服务器交互部分获取数据部分
                loadFirstPage();
            }
        }, 1000);
    }

    /**
     * 加载请求方法
     */
    @Override
    public void onLoadMore() {
        // The next-page request is delayed by one second in the same way as onRefresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //此处是与服务器交互部分获取数据部分
                loadNextPage();
            }
        }, 1000);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The page counter goes up before the request is sent. For example, after loading page 1,
        // the first pull-up sends p=2 and a second pull-up sends p=3.
        this.page = this.page + 1;
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&" +
                "p=" + this.page;
        try {
            // The refresh callback differs from the one used by loadFirstPage, so this response is
            // appended to the list instead of replacing it.
            new ApiClient().myGold(this, ApiClient.encryptWithTokenKeys(this, param), requestQueue, new GoldInvestRefreshCallback(ExperienceProfitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the gold withdrawal request with ExperienceProfitCallback. TokenHandler also runs it
     * when pendingAction is ACTION_LOAD_TOTAL.
     */
    public void requestTotal() {
        try {
            new ApiClient().withdrawGold(this, requestQueue, new ExperienceProfitCallback(ExperienceProfitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        // SimpleDateFormat表示时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        // currentTimeMillis表示获取当前的时间
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // Both the refresh header and the load-more footer are stopped, so the method can end
        // either kind of load.
        listView.stopRefresh();
        listView.stopLoadMore();
        //为listview设置上次更新的时间
        listView.setRefreshTime(date);
    }

    /**
     * Builds one row per entry in the activity's goldList. It reads the list on every call, so a
     * list replaced or extended by the handlers appears after notifyDataSetChanged.
     */
    class GoldAdapter extends BaseAdapter {
        // The screen this adapter belongs to, for the row click listeners.
        final ExperienceProfitActivity activity = ExperienceProfitActivity.this;
        private Context context = null;
        public GoldAdapter(Context c) {
            super();
            this.context = c;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which covers the time before the first response
            // arrives and the case where a response had no list.
            return ExperienceProfitActivity.this.goldList == null ? 0 : ExperienceProfitActivity.this.goldList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record, so callers must look the record
            // up in goldList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The local view starts as null, so a new row is inflated on every call and
            // convertView is never reused.
            View view = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.egg_new_record_item, null);
            }
            final Button btn1_record = (Button) view.findViewById(R.id.btn1);//上按钮
            TextView txt1_record = (TextView) view.findViewById(R.id.txt1_record);//体验标名字
            TextView txt5_record = (TextView) view.findViewById(R.id.txt5_record);//投资金额
            TextView txt6_record = (TextView) view.findViewById(R.id.txt6_record);//预收益或者获得收益
            TextView txt7_record = (TextView) view.findViewById(R.id.txt7_record);//获得收益
            TextView txt8_record = (TextView) view.findViewById(R.id.txt8_record);//回款时间
            RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.bg);
            View line1 = (View) view.findViewById(R.id.line);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The deadline is a string of epoch seconds, multiplied by 1000 to get milliseconds.
            // For example, "86400" becomes 86400000 ms, which is then formatted as yyyy-MM-dd. A
            // non-numeric deadline makes Long.parseLong throw.
            String date = sdf.format(new java.util.Date(Long.parseLong(ExperienceProfitActivity.this.goldList.get(position).getDeadline()) * 1000));
            txt1_record.setText(ExperienceProfitActivity.this.goldList.get(position).getGold_name());
            txt5_record.setText(ExperienceProfitActivity.this.goldList.get(position).getInvest_money());
            txt7_record.setText("获得收益：");
            txt6_record.setText(ExperienceProfitActivity.this.goldList.get(position).getInvest_interest());
            txt8_record.setText("回款时间：" + date);
         //   回款状态: 2代表已经提取 3代表可提取
            if(ExperienceProfitActivity.this.goldList.get(position).getStatus().equals("3")){
                btn1_record.setBackgroundResource(R.drawable.red_invest_select);
                btn1_record.setText("提取");
                btn1_record.setTextColor(getResources().getColor(R.color.finance_cricl));
                // The listener receives this adapter and the row position, which it can use to
                // find the record in goldList.
                btn1_record.setOnClickListener(new GoldItemClickListener(this,position));
            } else if(ExperienceProfitActivity.this.goldList.get(position).getStatus().equals("2")){
                btn1_record.setBackgroundResource(R.color.white);
                btn1_record.setText("已提取");
                btn1_record.setTextColor(getResources().getColor(R.color.finance_txtcolor));
            } else {
                btn1_record.setBackgroundResource(R.color.white);
                btn1_record.setText("投资中");
                btn1_record.setTextColor(getResources().getColor(R.color.finance_txtcolor));
            }
            return view;
        }
    }

    static class LoadHandler extends Handler {
        WeakReference<ExperienceProfitActivity> activityRef;
        LoadHandler(ExperienceProfitActivity activity) {
            this.activityRef = new WeakReference<ExperienceProfitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceProfitActivity activity = activityRef.get();
            NewExperGoldBean response = (NewExperGoldBean) msg.obj;
            // The loading dialog is dismissed in both branches. A null response also shows a
            // network error dialog.
            if (response != null) {
                activity.dialog.dismissAnimDialog();
            } else {
                activity.dialog.dismissAnimDialog();
                //弹出网络异常对话框
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
            // goldList is replaced only when a response arrived, so after a failed reload the rows
            // already loaded stay on screen.
            if (response != null) {
                activity.goldList = response.getList();
            }
            // A null list and an empty list are treated the same: the empty text is shown and the
            // list view is hidden.
            if(activity.goldList != null){
                if(activity.goldList.size()!=0){
                    activity.emptyTextView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }else{
                    activity.emptyTextView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }
            else{
                activity.emptyTextView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            // A new first page means more pages may exist, so pull-up loading is re-enabled and
            // the no-more footer is hidden.
            activity.listView.setPullLoadEnable(true);
            activity.noRecordLayout.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            activity.updateRefreshTime();
        }
    }

    static class ListHandler extends Handler {
        WeakReference<ExperienceProfitActivity> activityRef;
        ListHandler(ExperienceProfitActivity activity) {
            this.activityRef = new WeakReference<ExperienceProfitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceProfitActivity activity = activityRef.get();
            NewExperGoldBean response = (NewExperGoldBean) msg.obj;
            List<NewExperGoldBean.GoldBean> response2 = response == null ? null : response.getList();
            // A non-null list, even an empty one, keeps pull-up loading enabled. Only a missing
            // list shows the no-more footer and stops further pull-up loads.
            if (response2 != null) {
                activity.listView.setPullLoadEnable(true);
                activity.noRecordLayout.setVisibility(View.GONE);
                Log.i("tag","result=" +response2.size());
                // Next-page rows are appended to the list from the first page, or become goldList
                // when LoadHandler has not filled it.
                if (activity.goldList == null) {
                    activity.goldList = response2;
                } else {
                    activity.goldList.addAll(response2);
                }
                Log.i("tag","list.size=" +activity.goldList.size());
            } else {
                activity.noRecordLayout.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Only the load-more footer is stopped here, and the refresh time is left as it was.
            activity.listView.stopLoadMore();
        }
    }


    static class TokenHandler extends Handler {
        WeakReference<ExperienceProfitActivity> activityRef;

        TokenHandler(ExperienceProfitActivity activity) {
            this.activityRef = new WeakReference<ExperienceProfitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceProfitActivity activity = activityRef.get();
            Oauth_Token response = (Oauth_Token) msg.obj;
            // A null token response only dismisses the loading dialog, so the pending request is
            // not sent.
            if (response != null) {
                activity.tokenManager.saveToken(activity, response);
                // pendingAction holds a single value, so at most one of these three calls runs.
                if (activity.pendingAction == ACTION_LOAD_FIRST) {
                    activity.loadFirstPage();
                }
                if (activity.pendingAction == ACTION_LOAD_MORE) {
                    activity.loadNextPage();
                }
                if(activity.pendingAction == ACTION_LOAD_TOTAL){
                    activity.requestTotal();
                }
            } else {
                activity.dialog.dismissAnimDialog();
            }
        }
    }

    static class ErrorHandler extends Handler {
       WeakReference<ExperienceProfitActivity> activityRef;

        ErrorHandler(ExperienceProfitActivity activity) {
            this.activityRef = new WeakReference<ExperienceProfitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ExperienceProfitActivity activity = activityRef.get();
            String error  = (String) msg.obj;
            // A non-null error message is shown as a toast and page 1 is requested again. A null
            // message only dismisses the loading dialog.
            if(error != null) {
                activity.dialog.dismissAnimDialog();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                // The reload goes through loadFirstPage, so the page counter is reset to 1.
                activity.loadFirstPage();
            } else {
                activity.dialog.dismissAnimDialog();
            }
        }
    }

    /**
     * Asks SecurityPrompts to identify the saved user with their username, saved login password
     * and cellphone, and returns whatever boolean it gives.
     */
    final boolean checkAuth() {
        boolean result = SecurityPrompts.promptIdentification(this,
                AppPrefs.getSavedUser(this).getUsername(), AppPrefs.getLoginPassword(this), AppPrefs.getSavedUser(this).getCellphone());
        return result;
    }
}
