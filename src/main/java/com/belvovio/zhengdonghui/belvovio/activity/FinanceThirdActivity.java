/*
 * Shows a list of storage products loaded from the server. onCreate sets up the custom title bar,
 * a Volley queue and the adapter, then calls loadFinanceData. That method shows a full-screen
 * loading view and passes the queue and a callback holding this activity to ApiService.getExpInfo.
 * FinanceResultHandler takes a message whose obj is an ExMoneyInfoResult and hides the loading
 * view. On code "0000" it stores the exp info and storage list on the activity and only then
 * attaches the adapter; any other code shows the server's message. The adapter reads storageList
 * from the activity, so it reports zero rows until a successful result has been stored.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfo;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetail;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class FinanceThirdActivity extends AppCompatActivity {

    private User user;
    private RequestQueue requestQueue;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private View contentView;
    private FinanceListAdapter adapter;
    private ExMoneyInfo expInfo;
    /**
     * Rows shown by the adapter; null until FinanceResultHandler stores a successful result.
     */
    List<StorageDetail> storageList;
    DialogHelper loadingHelper;
    /**
     * Built at field initialization, so it exists before onCreate starts the request; it holds the
     * activity only through a WeakReference, so a late reply does not keep a closed screen in
     * memory.
     */
    FinanceResultHandler resultHandler = new FinanceResultHandler(this);
    private ListView listView;

    /**
     * Re-read from AppPrefs on every onResume; user is set to null whenever the saved state says
     * logged out.
     */
    private boolean loggedIn;
    private static final int DEFAULT_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_third);
        //ActionBar
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) this.findViewById(R.id.title_name);
        rightButton = (ImageButton) this.findViewById(R.id.right_btn);

        titleText.setText("凤宝宝");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) this.findViewById(R.id.back_btn);

        // The queue is built from the application context rather than from the activity.
        requestQueue = Volley.newRequestQueue(this.getApplication());
        listView = (ListView) findViewById(R.id.finance_other_listview);
        adapter = new FinanceListAdapter(this);
        loadingHelper = new DialogHelper();

        // The request goes out before the listeners are attached, but rows only appear once the
        // handler sets the adapter.
        loadFinanceData();

        listView.setOnItemClickListener(new FinanceThirdItemClickListener(this));

        backButton.setOnClickListener(new FinanceThirdBackListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // Checked on each resume so that a login or logout made on another screen is picked up
        // when returning here.
        loggedIn = AppPrefs.isLoggedIn(this);
        if (loggedIn) {
            user = AppPrefs.getSavedUser(this);
        } else {
            user = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    private void loadFinanceData() {
        // The loading view is dismissed only in FinanceResultHandler when a non-null result
        // arrives; an exception here is printed and not rethrown.
        loadingHelper.showFullScreenLoading(FinanceThirdActivity.this);
        try {
            ApiService apiService = new ApiService();
            apiService.getExpInfo(requestQueue,new FinanceThirdInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /************************************************************************/
    /*                                                                      */
    /* 活动列表适配器                                                            */
    /*                                                                      */
    /************************************************************************/

    class FinanceListAdapter extends BaseAdapter {

        private Context context;

        public FinanceListAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns zero while storageList is null, so attaching the adapter before data exists
            // draws no rows.
            return storageList == null?0:storageList.size();
        }

        @Override
        public Object getItem(int position) {
            // The item is the position itself, not the StorageDetail. Callers must index storageList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching getItem.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;

                // A new row is inflated on each call and convertView is not used, so every row
                // looks up its views again.
                view = LayoutInflater.from(context).inflate(R.layout.other_list_item1,null);

                TextView investMoney = (TextView)view.findViewById(R.id.finance_other1_text1);
                TextView invest_price  = (TextView)view.findViewById(R.id.finance_other1_text2);
                TextView invest_rate  = (TextView)view.findViewById(R.id.finance_other1_text3);
                TextView invest_time  = (TextView)view.findViewById(R.id.finance_other1_text5);
                TextView invest_time1  = (TextView)view.findViewById(R.id.finance_other1_text6);
                TextView invest_time2  = (TextView)view.findViewById(R.id.finance_other1_text7);
                TextView invest_time3  = (TextView)view.findViewById(R.id.finance_other1_text8);
                // 剩余可投金额
                TextView investPlace = (TextView)view.findViewById(R.id.finance_other1_text9);
                // 进度百分比
                TextView invest_now  = (TextView)view.findViewById(R.id.finance_other1_text10);
                ProgressBar investBar=(ProgressBar)view.findViewById(R.id.pb_progressbar);
                ProgressBar investBar2=(ProgressBar)view.findViewById(R.id.pb_progressbar2);


                // An St of "1" means still open: the first bar shows the server progress and the
                // remaining amount. Any other value shows the second bar, a remaining amount of 0
                // and "100%". For example, St "1" with progress 40 and surplus 5000 shows
                // "剩余可投：￥5000" and "40%".
                if (storageList.get(position).getSt().equals("1")){
                    investBar.setVisibility(view.VISIBLE);
                    investBar2.setVisibility(view.GONE);
                    investPlace.setText("剩余可投：￥"+storageList.get(position).getSurplus_money()+"");
                    invest_now.setText(storageList.get(position).getProgress()+"%");
                    investBar.setProgress(storageList.get(position).getProgress());
                }else {

                    investBar.setVisibility(view.GONE);
                    investBar2.setVisibility(view.VISIBLE);
                    investPlace.setText("剩余可投：￥0");
                    invest_now.setText("100%");
                }


                // Text cells take the name, the unit price followed by "元起投", the rate with "%",
                // the reward wrapped as "+…%" and the period from getQixian. For example, rate 8
                // and reward 1 show "8%" and "+1%".
                if (storageList.get(position) != null){
                    investMoney.setText(""+storageList.get(position).getStorage_name()+"");
                    invest_price.setText(storageList.get(position).getUnit_price()+"元起投");
                    invest_rate.setText(storageList.get(position).getInterest_rate()+"%");
                    invest_time.setText("期限");
                    invest_time1.setText("+"+storageList.get(position).getReward()+"%");
                    invest_time2.setText(storageList.get(position).getQixian());
                    invest_time3.setText("");
                }

            return view;
        }
    }


    /************************************************************************/
    /*                                                                      */
    /* 接收从服务器获取的数据，解析，添加数据，设置适配器                                          */
    /*                                                                      */
    /************************************************************************/

    static class FinanceResultHandler extends Handler {

        WeakReference<FinanceThirdActivity> activityRef;

        FinanceResultHandler(FinanceThirdActivity activity){
            activityRef = new WeakReference<FinanceThirdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // If the activity has already been collected, the message is dropped.
            FinanceThirdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ExMoneyInfoResult result = (ExMoneyInfoResult) msg.obj;

            // A null obj is ignored, and the loading view stays up.
            if (result != null) {

                activity.loadingHelper.dismissAnimDialog();
                // "0000" is the only success code; the data is read without a null check.
                if (result.getCode().equals("0000")) {
                    ExMoneyInfoData data = result.getData();
                    activity.expInfo = data.getExp();
                    activity.storageList = data.getStorage();
                    // The adapter is set after storageList is assigned, so getCount and getView
                    // see the new list when the ListView redraws.
                    activity.listView.setAdapter(activity.adapter);
                }
                else{
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }

            }
        }
    }
}
