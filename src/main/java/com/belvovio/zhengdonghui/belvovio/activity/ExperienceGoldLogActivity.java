/*
 * Shows the investment records of one experience product, identified by the gold_id extra, in a
 * pull-to-refresh list with paging. onCreate shows a loading dialog and, when the network is
 * available, calls requestRecords for page 1. RecordRefreshHandler handles a first-page result: it
 * replaces records, switches between the list and the empty text, and closes the dialog.
 * loadMoreRecords asks for the next page, and RecordMoreHandler appends such a result. The
 * handlers and RecordAdapter all work on the activity's records list, and the adapter builds one
 * fresh row per position.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestmentBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 投标记录
 */
public class ExperienceGoldLogActivity extends AppCompatActivity implements XListView.XListViewListener {
    /**
     * 体验标id
     */
    private String goldId;
    /**
     * TextView 标题
     */
    private TextView titleName;
    /**
     * TextView 姓名
     */
    private TextView nameLabel;
    /**
     * TextView 金额
     */
    private TextView moneyLabel;
    /**
     * TextView 时间
     */
    private TextView timeLabel;
    /**
     * RequestQueue
     */
    private RequestQueue requestQueue;
    /**
     * 页数
     */
    private int page = 1;

    private XListView listView;
    /**
     * Handler
     */
    private Handler handler;
    /**
     * TextView 空
     */
    private TextView emptyText;
    /**
     * 投标记录
     */
    private List<NewInvestmentBean.InvestBean> records;

    /**
     * LinearLayout
     */
    private LinearLayout noMoreLayout;

    private ImageButton rightButton;

    private Oauth_Token token;

    private TokenPreferences sessionManager;
    /**
     * Adapter 投标记录
     */
    private RecordAdapter adapter;
    /**
     * 返回按钮
     */
    private ImageButton backButton;

    DialogHelper loadingDialog;

    /**
     * Both handlers are created with this activity during field initialisation and hold it through
     * a WeakReference. records is null until a handler assigns it, and the adapter counts that as
     * zero rows.
     */
    RecordRefreshHandler refreshHandler = new RecordRefreshHandler(this);

    RecordMoreHandler moreHandler = new RecordMoreHandler(this);

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_log);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        titleName = (TextView) findViewById(R.id. title_name);

        rightButton = (ImageButton) findViewById(R.id. right_btn);

        titleName.setText("投标记录");

        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id. back_btn);
        // 返回
        backButton.setOnClickListener(new ExperienceGoldLogBackClickListener(this));

        sessionManager = new TokenPreferences();

        loadingDialog = new DialogHelper();

        requestQueue = Volley.newRequestQueue(this);

        listView = (XListView) findViewById(R.id. gold_record_listview);

        emptyText = (TextView) findViewById(R.id. txt_no_record);

        noMoreLayout = (LinearLayout) findViewById(R.id. layout_no_more);

        nameLabel = (TextView) findViewById(R.id. gold_record_txt1);
        moneyLabel = (TextView) findViewById(R.id. gold_record_txt2);
        timeLabel = (TextView) findViewById(R.id. gold_record_txt3);
        // Column headings for name, amount and time come from string resources.
        nameLabel.setText(getResources().getString(R.string.recode_name));
        moneyLabel.setText(getResources().getString(R.string.recode_money));
        timeLabel.setText(getResources().getString(R.string.recode_time));
        adapter = new RecordAdapter(this);

        Intent intent = getIntent();
        goldId = intent.getStringExtra("gold_id");
        user = (User) intent.getSerializableExtra("user");

        Log.i("tag","gold_id"+goldId);

        try {
            // The dialog is shown before the network check, so the offline branch must dismiss it
            // itself.
            loadingDialog.showLoading(this);
            if (NetworkUtil.isNetworkAvailable(this)) {
                Log.i("tag","refreshList()");

                requestRecords();

            } else {
                loadingDialog.dismissLoading();
                DialogHelper.showMessage(this,"网络不可用，请检查您的网络！");
            }
        } catch (Exception e) {
            Log.i("tag","error=="+e.toString());
            e.printStackTrace();
        }

        // The adapter reads records when it draws, so a response handled after this point appears
        // once notifyDataSetChanged is called.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        // Initial pull-header time in the yyyy年MM月dd日    HH:mm pattern.
        String date = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));

        listView.setRefreshTime(date);

        handler = new Handler();

    }

    /**
     * 请求第一页投标记录
     */
    final void requestRecords() {
        // Resets paging, so a refresh starts again from page 1, and loadMoreRecords counts up from
        // here.
        page = 1;

        // For example, goldId "12" gives id=12&type=4&p=1, which is passed through
        // ApiClient.buildParams.
        String params = "id=" + goldId + "&type=4&p=" + page;

        try {
            new ApiClient().requestInvestRecords(this, ApiClient.buildParams(this, params), requestQueue, new ExperienceGoldLogListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束Refresh,恢复默认状态
     */
    private void finishRefresh() {
        // Ends both pull states and updates the header time. RecordMoreHandler stops only the
        // load-more footer instead.
        String date = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(date);
    }

    /**
     * 应用程序恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("体验标-投资记录");
        MobclickAgent.onResume(this);
    }

    /**
     * 应用程序暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("体验标-投资记录");
        MobclickAgent.onPause(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The refresh task runs after a one-second delay on the main-thread handler and is given
        // this activity.
        handler.postDelayed(new ExperienceGoldLogRefreshTask(this), 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more waits one second in the same way before its task runs.
        handler.postDelayed(new ExperienceGoldLogLoadTask(this), 1000);
    }

    /**
     * 请求下一页投标记录，加载更多
     */
    final void loadMoreRecords() {
        // page is advanced before the query is built, so the first call after requestRecords asks
        // for p=2 and the next for p=3.
        ++page;

        String param = "id=" + goldId + "&type=4&p=" + page;

        try {
            new ApiClient().requestInvestRecords(this, ApiClient.buildParams(this, param), requestQueue, new ExperienceGoldLogMoreCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 敏感信息处理，只保留前三个字符
     */
    private String maskName(String str) {
        String res = "";
        // Input of three or fewer characters keeps only its first character plus two stars, so
        // "ab" and "abc" both become "a**". Longer input keeps three characters and puts one star
        // per remaining character, so "abcdef" becomes "abc***". An empty string fails at
        // charAt(0).
        if (str.length() <= 3) {
            res += str.charAt(0) + "**";
        } else {
            for (int i = 0; i <= str.length() - 1; i++) {
                if (i > 2)
                    res += "*";
                else
                    res += str.charAt(i);
            }
        }
        return res;
    }

    /**
     * 时间戳转日期类
     *
     * @param str 时间戳（秒）
     * @return String 日期类型
     */
    private String formatDateTime(String str) throws Exception {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Seconds to milliseconds. For example, "0" becomes 1970-01-01 00:00 in UTC, shown in the
        // device's default time zone. Non-numeric input throws, and getView catches it.
        long lcc = Long.parseLong(str) * 1000;// 将String转换为Long类型
        res = simpleDateFormat.format(new Date(lcc));
        return res;
    }

    /**
     * 投标记录
     */
    class RecordAdapter extends BaseAdapter {
        /**
         * 上下文
         */
        private Context context;

        public RecordAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null records counts as 0 rows.
         */
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        public Object getItem(int position) {
            // getItem returns the position itself, not the record.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * 每次都重新填充一个新的item
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new row and looks up its views
            // again.
            View view = LayoutInflater.from(context).inflate(R.layout.gold_record_list_item, null);
            LinearLayout lineView = (LinearLayout) view.findViewById(R.id. gold_record_line);
            TextView nameView = (TextView) view.findViewById(R.id. gold_record_list_view_txt1);
            TextView moneyView = (TextView) view.findViewById(R.id. gold_record_list_view_txt2);
            TextView timeView = (TextView) view.findViewById(R.id. gold_record_list_view_txt3);
            nameView.setText(records.get(position).getUsername());
            try {
                // If the time cannot be parsed, the time text stays as inflated.
                timeView.setText(formatDateTime(records.get(position).getAdd_time()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            moneyView.setText("￥" + records.get(position).getInvest_money());
            // The divider line is hidden on the last row only; for example, with 5 records that is
            // position 4.
            if (position == getCount() - 1)
                lineView.setVisibility(View.GONE);
            return view;
        }
    }


    /**
     * A null body or list counts as the end of the data. The no-more footer shows and pull-to-load
     * stays off until a refresh turns it back on. Otherwise the page is appended to records, or
     * becomes records when no refresh has filled it.
     */
    @SuppressLint("HandlerLeak")
    static class RecordMoreHandler extends Handler {

        WeakReference<ExperienceGoldLogActivity> activityRef;

        RecordMoreHandler(ExperienceGoldLogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            ExperienceGoldLogActivity activity = activityRef.get();

            NewInvestmentBean investments = (NewInvestmentBean) msg.obj;
            List<NewInvestmentBean.InvestBean> result = investments != null ? investments.getList() : null;

            if (result != null) {
                activity.listView.setPullLoadEnable(true);
                activity.noMoreLayout.setVisibility(View.GONE);
                Log.i("tag","result="+result.size());
                // records is null when no refresh has filled it. The page's own list then becomes
                // records, and later addAll calls grow that same list.
                if (activity.records == null) {
                    activity.records = result;
                } else {
                    activity.records.addAll(result);// 加载更多记录
                }
                Log.i("tag","list.size="+activity.records.size());
            } else {
                activity.noMoreLayout.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Only the load-more footer is stopped here; the header refresh time is not updated.
            activity.listView.stopLoadMore();//恢复默认
        }

    }

    /**
     * Handles a first-page result: it closes the loading dialog, replaces records, switches
     * between the list and the empty text, and clears the end-of-data state.
     */
    @SuppressLint("HandlerLeak")
    static class RecordRefreshHandler extends Handler {

        WeakReference<ExperienceGoldLogActivity> activityRef;

        RecordRefreshHandler(ExperienceGoldLogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceGoldLogActivity activity = activityRef.get();

            NewInvestmentBean investments = (NewInvestmentBean) msg.obj;
            // The dialog closes in both branches, and a null bean also shows a network error
            // message.
            if (investments != null) {
                activity.loadingDialog.dismissLoading();//取消loadingDialog
            } else {//请求失败
                activity.loadingDialog.dismissLoading();//取消loadingDialog
                DialogHelper.showMessage(activity,"网络连接异常，请检查您的网络!");
            }
            // On failure records keeps its earlier contents, so a failed refresh still shows the
            // previous rows.
            if (investments != null) {
                activity.records = investments.getList();
            }
            // A null or empty records shows emptyText and hides the list; any rows show the list.
            if (activity.records != null) {
                if (activity.records.size() != 0) {
                    activity.emptyText.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            // A successful or failed refresh both turn pull-to-load back on and hide the no-more
            // footer. This undoes the end-of-data state that RecordMoreHandler sets.
            activity.listView.setPullLoadEnable(true);
            activity.noMoreLayout.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            activity.finishRefresh();
        }

    }
}
