/*
 * Shows past products in a pull-to-refresh XListView with three tabs, each tab choosing the
 * category sent to the server. loadFirstPage and loadNextPage both call ApiClient.past with p and
 * category. ReloadHandler replaces the shared pastList with a reply, while MoreHandler appends to
 * it or steps page back when nothing came. All three PastAdapter instances read that one list, so
 * refreshList notifies each of them and switches the empty-state text on or off. Both kinds of
 * pull are delayed by one second through handler before their tasks run.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_object.NewPastBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 往期产品页面：凤宝宝(category 2)、鸡宝宝(category 1)、定期(category 3)三个标签，分页列表。
 */
public class NewFinanceClosedActivity extends AppCompatActivity implements XListView.XListViewListener {

    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;
    private RadioGroup tabGroup;
    XListView listView;
    private TextView noRecordText;

    /**
     * FinanceTabCheckListener sets category and resets page to 1 before loadFirstPage.
     */
    int category = 2;
    /**
     * Counts from 1. Example: on page 3 a load-more asks for p=4, and an empty reply puts page
     * back to 3, so the next load-more asks for p=4 again.
     */
    int page = 1;
    /**
     * This is the single backing list read by all three adapters; ReloadHandler empties and
     * refills it, while MoreHandler only appends to it.
     */
    private List<NewPastBean.ListBean> pastList = new ArrayList<>();

    DialogHelper loader;
    private RequestQueue requestQueue;
    /**
     * Created while the activity is constructed on the main thread, so the tasks posted in
     * onRefresh and onLoadMore also run there.
     */
    private Handler handler = new Handler();

    PastAdapter durationAdapter;    //凤宝宝
    PastAdapter stepupAdapter;      //鸡宝宝
    PastAdapter datedAdapter;       //定期

    ReloadHandler reloadHandler = new ReloadHandler(this);
    MoreHandler moreHandler = new MoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_finance_closed);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("往期产品");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new FinanceClosedFinishClick(this));

        tabGroup = (RadioGroup) findViewById(R.id.finance_closed_tab_group);
        listView = (XListView) findViewById(R.id.finance_closed_listview);
        noRecordText = (TextView) findViewById(R.id.finance_closed_no_record);

        durationAdapter = new PastAdapter(this, "凤宝宝");
        stepupAdapter = new PastAdapter(this, "鸡宝宝");
        datedAdapter = new PastAdapter(this, "定期");

        loader = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        // Enables the load-more footer, so onLoadMore is called when the user pulls up.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new FinanceClosedItemClick(this));
        // The first tab's adapter is attached to match category's starting value of 2.
        listView.setAdapter(durationAdapter);
        tabGroup.setOnCheckedChangeListener(new FinanceTabCheckListener(this));

        // The progress dialog is dismissed by ReloadHandler or MoreHandler when a reply arrives.
        loader.show(this);
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("往期产品");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("往期产品");
        MobclickAgent.onPause(this);
    }

    /**
     * 第一页，结果替换列表
     */
    void loadFirstPage() {
        page = 1;
        // This is the query before ApiClient.buildParams; for example, page 1 of category 3 gives
        // "p=1&category=3".
        String param = "p=" + page + "&category=" + category;
        try {
            new ApiClient().past(this, ApiClient.buildParams(this, param), requestQueue, new FinanceClosedPastCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一页，结果追加到列表
     */
    void loadNextPage() {
        // Incremented before sending, and only MoreHandler's empty branch takes it back.
        page++;
        String param = "p=" + page + "&category=" + category;
        try {
            // Passes a different callback class from loadFirstPage's, which is the only difference
            // between the two loads apart from the page step.
            new ApiClient().past(this, ApiClient.buildParams(this, param), requestQueue, new NewFinanceClosedCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Runs FinanceClosedLoadTask one second later on the main thread; in this class the
        // refresh header stops only in stopListLoading.
        handler.postDelayed(new FinanceClosedLoadTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same one-second delay, here with FinanceClosedRefreshTask.
        handler.postDelayed(new FinanceClosedRefreshTask(this), 1000);
    }

    /**
     * Stops both the refresh header and the load-more footer, since either one can be active, and
     * stamps the refresh time as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private void refreshList() {
        durationAdapter.notifyDataSetChanged();
        stepupAdapter.notifyDataSetChanged();
        datedAdapter.notifyDataSetChanged();
        // The empty-state text shows whenever the shared list is empty, and that includes after a
        // failed reload.
        noRecordText.setVisibility(pastList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One adapter per tab over the same list; the tab label goes before each product name.
     */
    class PastAdapter extends BaseAdapter {
        private Context context;
        private String label;

        PastAdapter(Context context, String label) {
            this.context = context;
            this.label = label;
        }

        @Override
        public int getCount() {
            // Every adapter reports the shared list's size, but only the one attached to listView
            // is drawn.
            return pastList.size();
        }

        @Override
        public Object getItem(int position) {
            return pastList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myinvest_list_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.invest_item_title);
            TextView money = (TextView) convertView.findViewById(R.id.invest_item_money);
            TextView allMoney = (TextView) convertView.findViewById(R.id.invest_item_allmoney);
            TextView time = (TextView) convertView.findViewById(R.id.invest_item_time);
            NewPastBean.ListBean item = pastList.get(position);
            // Example: label "定期" and name "A" give the title "定期 A".
            title.setText(label + " " + item.getName());
            // The rate and the amount are shown exactly as the bean returns them, with only a
            // prefix and a unit added.
            money.setText("年化收益 " + item.getInterest_rate() + "%");
            allMoney.setText("项目金额 ￥" + item.getAll_money());
            time.setText("期限 " + item.getDuration());
            return convertView;
        }
    }

    static class ReloadHandler extends Handler {
        /**
         * A weak reference, so a late reply cannot keep a closed activity alive; when get returns
         * null, handling ends.
         */
        WeakReference<NewFinanceClosedActivity> activityRef;

        ReloadHandler(NewFinanceClosedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewFinanceClosedActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewPastBean data = (NewPastBean) msg.obj;
            activity.loader.dismiss();
            activity.stopListLoading();
            // The list is cleared before the null check, so a null reply or a missing list leaves
            // the tab empty.
            activity.pastList.clear();
            if (data != null && data.getList() != null) {
                activity.pastList.addAll(data.getList());
            }
            activity.refreshList();
        }
    }

    static class MoreHandler extends Handler {
        WeakReference<NewFinanceClosedActivity> activityRef;

        MoreHandler(NewFinanceClosedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewFinanceClosedActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewPastBean data = (NewPastBean) msg.obj;
            activity.loader.dismiss();
            activity.stopListLoading();
            // A null reply, a null list and an empty list are all treated as the end of the data.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                activity.pastList.addAll(data.getList());
                activity.refreshList();
            } else {
                // Nothing more: the page number goes back so the next pull asks again.
                activity.page--;
                Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
