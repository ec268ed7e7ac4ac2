/*
 * Shows the user's experience coupons in a pull-to-refresh list. When the network is available,
 * onCreate shows a loading dialog and then either requests a token first or calls requestCoupons
 * directly. TokenHandler saves a returned token and then calls requestCoupons. CouponHandler takes
 * a NewAccountToolBean from msg.obj, copies only entries whose status is "0" into the shared
 * coupons list, switches between the list and the no-record text, and refreshes CouponAdapter,
 * which draws each coupon row. Pull gestures post delayed tasks through handler, and finishRefresh
 * returns the list header and footer to their idle state.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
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
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.RotateTextView;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择要用的体验券
 */
public class ExperienceGoldActivity extends AppCompatActivity implements XListView.XListViewListener {
    /**
     * 用戶名
     */
    private String username;
    /**
     * RequestQueue
     */
    private RequestQueue requestQueue;
    /**
     * 标题
     */
    private TextView titleName;

    XListView listView;
    /**
     * Handler
     */
    private Handler handler;

    private Oauth_Token token;

    TokenPreferences sessionManager;

    CouponAdapter adapter;

    private User user;

    DialogHelper loadingDialog;

    /**
     * Backing list for CouponAdapter. It is created empty in onCreate and filled only by
     * CouponHandler in the shown code, so the list has no rows until a response is handled.
     */
    List<NewAccountToolBean.ListBean> coupons;

    TextView noMoreText;

    private TextView noRecordText;
    /**
     * 页数
     */
    private int page = 1;

    private ImageButton backButton;
    private ImageButton rightButton;

    /**
     * Holder of the row most recently bound by CouponAdapter.getView. It is reassigned on every
     * call, so it only means something inside that call.
     */
    private CouponViewHolder holder;

    /**
     * Both handlers are created with this activity during field initialisation, before onCreate
     * runs. Each looks the activity up through a WeakReference when a message arrives.
     */
    TokenHandler tokenHandler = new TokenHandler(this);

    CouponHandler couponHandler = new CouponHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_experience_gold);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        backButton = (ImageButton) findViewById(R.id. back_btn);

        titleName = (TextView) findViewById(R.id.title_name);

        rightButton = (ImageButton) findViewById(R.id.right_btn);

        listView = (XListView) findViewById(R.id.gold_listview);

        noRecordText = (TextView) findViewById(R.id.txt_no_record_unused);

        noMoreText = (TextView) findViewById(R.id.txt_no_more_unused);

        noMoreText.setVisibility(View.GONE);

        rightButton.setVisibility(View.GONE);

        titleName.setText("选择体验券");

        loadingDialog = new DialogHelper();

        requestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        user = (User) intent.getSerializableExtra("user");

        // 返回
        backButton.setOnClickListener(new ExperienceGoldBackClickListener(this));

        sessionManager = new TokenPreferences();// 初始化TokenPreferences

        // Pull-to-load starts enabled, and CouponHandler turns it on again after each successful
        // response.
        listView.setPullLoadEnable(true);

        // coupons must exist before the adapter is attached, because getCount and getView read it
        // directly.
        coupons = new ArrayList<NewAccountToolBean.ListBean>();

        adapter = new CouponAdapter(this);

        listView.setAdapter(adapter);

        listView.setXListViewListener(this);

        // Formats the current time with the yyyy年MM月dd日    HH:mm pattern for the pull header's
        // last-refresh text.
        String data2 = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new java.util.Date(System.currentTimeMillis()));

        listView.setRefreshTime(data2);

        handler = new Handler();

        // Without a network only a message appears: no loading dialog is shown, no request is
        // sent, and the list stays empty.
        if (NetworkUtil.isNetworkAvailable(this)) {
            loadingDialog.showLoading(this);
            // A true result from isTokenExpired sends the token request first. TokenHandler then
            // saves the new token and calls requestCoupons, so both paths end in the same coupon
            // request.
            if (sessionManager.isTokenExpired(this)) {
                requestCouponsWithToken();
            } else {
                requestCoupons();
            }
        } else {
            DialogHelper.showMessage(this,"网络不可用，请检查您的网络！");
        }

        listView.setOnItemClickListener(new ExperienceGoldItemClickListener(this));
    }

    /**
     * 应用程序恢复
     */
    public void onResume() {//友盟统计
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("体验标-可用优惠券");
        MobclickAgent.onResume(ExperienceGoldActivity.this);
    }

    /**
     * 应用程序暂停
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("体验标-可用优惠券");
        MobclickAgent.onPause(this);
    }

    /**
     * 请求优惠券
     */
    public void requestCoupons() {
        // page is reset to 1, but the parameter string below carries no page number.
        page = 1;

        // Uses the username of the user saved in AppPrefs. type and coupon_type are fixed at 2,
        // and pro_id, invest_money and borrow_id are sent empty. The string is passed through
        // ApiClient.buildUserParams before the request.
        String params = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=2&coupon_type=2&pro_id=&invest_money=&borrow_id=";

        try {
            new ApiClient().requestAccountTools(this, ApiClient.buildUserParams(this, params), requestQueue, new ExperienceGoldToolListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 先获取token，再请求优惠券
     */
    final void requestCouponsWithToken() {
        try {
            new ApiClient().requestToken(this, requestQueue, new ExperienceGoldTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束刷新/加载，恢复listView默认状态
     */
    private void finishRefresh() {
        // Stops both the refresh header and the load-more footer, since either gesture may be in
        // progress, then stamps the header with the current time.
        String data = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new java.util.Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(data);
    }

    /**
     * 按下手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 是否触发按键为back键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getRepeatCount() == 0) {
            // Only a first press, with repeat count 0, gets here, so a held Back key finishes
            // once. No data is returned.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void onRefresh() {
        // Runs the refresh task after a one-second delay on handler. The task is given this
        // activity to act on.
        handler.postDelayed(new ExperienceGoldNetworkCheckTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        // Load-more also waits one second before its task runs.
        handler.postDelayed(new ExperienceGoldUpdateTask(this), 1000);
    }

    /**
     * 时间戳转日期类
     *
     * @param str 时间戳（秒）
     * @return String 日期类型
     */
    private String formatDate(String str) throws Exception {
        String res;
        SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // Treats str as Unix seconds and multiplies by 1000 for Date. For example, "86400" becomes
        // 86400000 ms, which is 1970-01-02 in UTC; output uses the device's default time zone. A
        // non-numeric string throws NumberFormatException.
        long lcc = Long.parseLong(str) * 1000;// 将String转换为Long类型
        res = simpleDateFormat.format(new Date(lcc));
        return res;
    }

    /**
     * 自定义优惠券显示
     */
    class CouponAdapter extends BaseAdapter {

        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads the activity's coupons list directly, with null counted as 0 rows.
         * notifyDataSetChanged after CouponHandler changes the list is what redraws the rows.
         */
        public int getCount() {
            return coupons == null ? 0 : coupons.size();
        }

        public Object getItem(int position) {
            return coupons.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views cached in a new holder only when no recycled
            // view is passed in. A recycled row brings its holder back through getTag.
            if (convertView == null) {
                holder = new CouponViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.coupon_new_item2, null);
                holder.background = (LinearLayout) convertView.findViewById(R.id.coupon_item_bg);
                holder.moneyText = (TextView) convertView.findViewById(R.id.coupon_item_money);
                holder.limitText = (TextView) convertView.findViewById(R.id.coupon_item_man);
                holder.typeText = (TextView) convertView.findViewById(R.id.coupon_item_di);
                holder.titleText = (TextView) convertView.findViewById(R.id.coupon_item_txt);
                holder.scopeText = (TextView) convertView.findViewById(R.id.coupon_item_txt01);
                holder.hiddenText = (TextView) convertView.findViewById(R.id.coupon_item_txt02);
                holder.expiryText = (TextView) convertView.findViewById(R.id.coupon_item_txt03);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.coupon_item_txt04);
                holder.label = (RotateTextView) convertView.findViewById(R.id.coupon_item_lable);

                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            // Only status "0" entries are drawn here. CouponHandler adds nothing else to coupons,
            // so every row it supplies takes this branch.
            if(coupons.get(position).getStatus().equals("0")){
                holder.label.setText(coupons.get(position).getLabel());
                holder.label.setDegrees(45);
                // An empty label selects the coupon_exper2 background, and a non-empty label
                // selects coupon_exper. The label text was already set above either way.
                if(coupons.get(position).getLabel().equals("")){

                    holder.background.setBackgroundResource( R.mipmap.coupon_exper2);
                } else {

                    holder.label.setText(coupons.get(position).getLabel());
                    holder.background.setBackgroundResource(R.mipmap.coupon_exper);
                }

                holder.typeText.setText("体验券");
                holder.titleText.setTextColor(getResources().getColor(R.color.coupon_blue));
                holder.moneyText.setTextColor(getResources().getColor(R.color.coupon_blue));
                holder.moneyText.setText(coupons.get(position).getMoney());
                holder.scopeText.setText("·  体验标可用");
                holder.hiddenText.setVisibility(View.GONE);
                holder.limitText.setText("无投资额限制");
                // This exact end_time value shows a dashed expiry. Any other value is converted
                // from seconds to a yyyy-MM-dd date.
                if(coupons.get(position).getEnd_time().equals("1849306088")){
                    holder.expiryText.setText("·  有效期至：---");
                }else{
                    try {
                        holder.expiryText.setText("·  有效期至"+formatDate(coupons.get(position).getEnd_time()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // descriptionText is hidden for an empty description and made visible again
                // otherwise, because a recycled row may arrive with it hidden.
                if(coupons.get(position).getDescription().equals("")){
                    holder.descriptionText.setVisibility(View.GONE);
                }else{
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText("·  "+coupons.get(position).getDescription());
                }
            }
            return convertView;
        }
    }


    /**
     * 处理token请求结果
     */
    @SuppressLint("HandlerLeak")
    static class TokenHandler extends Handler {

        WeakReference<ExperienceGoldActivity> activityRef;

        TokenHandler(ExperienceGoldActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            ExperienceGoldActivity activity = activityRef.get();
            // The activity may be gone by the time the message arrives; the message is then
            // dropped.
            if (activity == null) {
                return;
            }

            // A non-null token is saved and coupons are requested, and the loading dialog stays
            // up. A null token only closes the dialog, without any message.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.sessionManager.saveToken(activity, token);

                activity.requestCoupons();
            } else {// 取消加载对话框
                activity.loadingDialog.dismissLoading();
            }
        }

    }


    /**
     * Non-static inner class that reads the activity through a WeakReference and returns early
     * once it has been collected.
     */
    @SuppressLint("HandlerLeak")
    class CouponHandler extends Handler {

        WeakReference<ExperienceGoldActivity> activityRef;

        CouponHandler(ExperienceGoldActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            ExperienceGoldActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }


            // A null bean means the request failed: the dialog closes and a network error message
            // is shown.
            NewAccountToolBean _coupons = (NewAccountToolBean) msg.obj;
            if (_coupons != null) {
                activity.loadingDialog.dismissLoading();//取消加载对话框
                // Keeps only status "0" entries and appends them to coupons without clearing
                // earlier contents. For example, statuses "0", "1", "0" add two rows.
                for(int i=0; i<_coupons.getList().size();i++){
                    if(_coupons.getList().get(i).getStatus().equals("0")){
                        coupons.add(_coupons.getList().get(i));
                    }
                }
                // Shows the no-record text in place of the list when nothing has been kept.
                if (activity.coupons != null) {
                    if (activity.coupons.size() != 0) {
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
                // Turns pull-to-load back on and hides the no-more text, then redraws and ends any
                // refresh or load-more in progress.
                activity.listView.setPullLoadEnable(true);
                activity.noMoreText.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                activity.finishRefresh();
            } else {
                activity.loadingDialog.dismissLoading();//取消加载对话框
                DialogHelper.showMessage(activity,"网络连接异常，请检查您的网络！");
            }
        }
    }

    /**
     * Per-row cache of the views in coupon_new_item2, stored as the row's tag. hiddenText only
     * gets hidden and titleText only gets a colour.
     */
    class CouponViewHolder {
        LinearLayout background = null;
        RotateTextView label = null;
        TextView moneyText = null;
        TextView limitText = null;
        TextView typeText = null;
        TextView scopeText = null;
        TextView hiddenText = null;
        TextView expiryText = null;
        TextView descriptionText = null;
        TextView titleText = null;
    }
}
