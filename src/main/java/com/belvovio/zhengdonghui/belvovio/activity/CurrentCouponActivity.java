/*
 * Loads the list of coupons the current user can apply and displays it. onCreate reads the intent
 * extras and shows a full-screen loading dialog. If tokenManager says the stored token is expiring
 * soon, it requests a new one (loadCoupons); otherwise it loads the stored token and requests the
 * coupons directly (loadCouponsWithToken). OauthHandler and CouponHandler process messages
 * carrying an Oauth or a CurrentCouponResult. OauthHandler saves a fresh token and chains to the
 * coupon request. CouponHandler fills the shared coupons field, which CouponAdapter renders row by
 * row. The back key returns RESULT_OK with a null "coupon" extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCoupon;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCouponData;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCouponResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CurrentCouponActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton backButton, rightButton;
    private RequestQueue requestQueue;
    DialogHelper loadingDialog;
    /**
     * Null until CouponHandler stores a successful response; the adapter counts null as zero rows.
     */
    List<CurrentCoupon> coupons;
    private ListView listView;
    private CouponAdapter adapter;
    private TextView noRecordText;//显示无优惠券
    private TextView noMoreText;
    /**
     * Both handlers hold the activity only through a WeakReference. A message arriving after the
     * activity has been collected is therefore ignored instead of keeping it alive.
     */
    OauthHandler oauthHandler = new OauthHandler(this);
    CouponHandler couponHandler = new CouponHandler(this);
    String username;
    String proId;
    String borrowId;
    String sessionId;
    /**
     * Comes either from tokenManager's stored token or from a fresh Oauth response, which is saved
     * again for later launches.
     */
    Oauth_Token oauthToken;
    private TokenPreferences tokenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_coupon);
        //自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new); //使用自定义titlebar

        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        listView = (ListView) findViewById(R.id.listview);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        titleText.setText("抵用券");

        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        loadingDialog = new DialogHelper();
        tokenManager = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        proId = intent.getStringExtra("pro_id");
        borrowId = intent.getStringExtra("borrow_id");
        sessionId = AppPrefs.getLoginPassword(this);
        // Created before any data exists; CouponHandler attaches it to listView only after a
        // successful coupon response.
        adapter = new CouponAdapter(CurrentCouponActivity.this);

        // Shown before either request path. It stays up across a successful token request and is
        // dismissed by the handlers on a network failure, an error code, or a coupon result.
        loadingDialog.showFullScreenLoading(this);
        // 优化Token机制，判断之前存储的Token是否依然有效
        if (tokenManager.isTokenExpiringSoon(this)) {
            // Token无效或即将过期 → 重新申请Token
            loadCoupons();
        } else {
            // 读取已存储的有效Token
            oauthToken = tokenManager.loadToken(this);
            // 直接请求优惠券数据
            loadCouponsWithToken();
        }
        listView.setOnItemClickListener(new CurrentCouponItemClickListener(this));
        //点击标题栏返回
        backButton.setOnClickListener(new CurrentCouponClearListener(this));
    }

    @Override
    public void onResume(){
        super.onResume();
        // The Umeng analytics onResume/onPause calls are paired with the activity lifecycle so
        // session time is tracked.
        MobclickAgent.onResume(CurrentCouponActivity.this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(CurrentCouponActivity.this);
    }

    /**
     * 适配器类
     */
    class CouponAdapter extends BaseAdapter {

        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returning zero while coupons is null lets the list render empty before the response
            // arrives.
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txt2;
            TextView txt3;
            TextView txt5;
            TextView txt6;
            TextView txt7;

            // 每次都重新加载列表项布局
            convertView = LayoutInflater.from(context).inflate(R.layout.current_coupon_list_item, null);
            RelativeLayout bg = (RelativeLayout) convertView.findViewById(R.id.bg);
            TextView txt1 = (TextView) convertView.findViewById(R.id.txt1);
            txt2 = (TextView) convertView.findViewById(R.id.txt2);
            txt3 = (TextView) convertView.findViewById(R.id.txt3);
            TextView txt4 = (TextView) convertView.findViewById(R.id.txt4);
            txt5 = (TextView) convertView.findViewById(R.id.txt5);
            txt6 = (TextView) convertView.findViewById(R.id.txt6);
            txt7 = (TextView) convertView.findViewById(R.id.txt7);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

            // product_limit codes "0", "1" and "2" each pick a product-scope label; any other
            // value leaves txt2 untouched by this method.
            if (coupons.get(position).getProduct_limit().equals("0")) {
                //适用于鸡宝宝，凤宝宝通用
                txt2.setText("·鸡宝宝，凤宝宝通用");
            }

            if (coupons.get(position).getProduct_limit().equals("1")) {
                //适用于鸡宝宝
                txt2.setText("·鸡宝宝专享");
            }

            if (coupons.get(position).getProduct_limit().equals("2")) {
                //适用于凤宝宝
                txt2.setText("·凤宝宝专享");
            }

            // A money_limit of "0" means no minimum. Otherwise the amount is inlined, e.g. "1000"
            // gives "·投资满1000元使用".
            if (coupons.get(position).getMoney_limit().equals("0")) {
                txt3.setText("无投资额限制");
            } else {
                txt3.setText("·投资满" + coupons.get(position).getMoney_limit() + "元使用");
            }

            // This exact end_time string shows "---" instead of a date. Any other value goes
            // through formatDate; if parsing throws, the exception is printed and txt6 gets no
            // text here.
            if(coupons.get(position).getEnd_time().equals("1849306088")) {
                txt6.setText("有效期至：---");
            } else{
                try {
                    txt6.setText("有效期至" + formatDate(coupons.get(position).getEnd_time()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // duration selects the unit for date_limit: "1" months (e.g. date_limit "3" gives
            // "投资期限满3月"), "2" days, "0" no limit. Any other code leaves txt7 unset here.
            if (coupons.get(position).getDuration().equals("1")) {
                txt7.setText("投资期限满" + coupons.get(position).getDate_limit() + "月");
            }

            if (coupons.get(position).getDuration().equals("2")) {
                txt7.setText("投资期限满" + coupons.get(position).getDate_limit() + "天");
            }

            if (coupons.get(position).getDuration().equals("0")) {
                txt7.setText("投资期限无限制");
            }


            // The coupon amount is shown as text prefixed with the yuan sign, with no
            // reformatting.
            txt5.setText("￥" + coupons.get(position).getMoney());
            return convertView;
        }
    }

    /**
     * 申请Token
     */
    private void loadCoupons() {
        try {
            // Only exceptions thrown while issuing the request are caught here; the response
            // itself arrives later through CurrentCouponOauthCallback.
            new ApiService().getAccessToken(requestQueue, new CurrentCouponOauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请数据
     */
    private void loadCouponsWithToken() {
        try {
            // Sends the coupon request through the shared requestQueue; the result is delivered to
            // CurrentCouponResultCallback.
            new ApiService().getCurrentCoupon(requestQueue, new CurrentCouponResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请Token结果处理
     */
    static class OauthHandler extends Handler {
        WeakReference<CurrentCouponActivity> activityRef;

        OauthHandler(CurrentCouponActivity activity) {
            activityRef = new WeakReference<CurrentCouponActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CurrentCouponActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null payload is treated as a network failure: the dialog closes and a connectivity
            // message is shown.
            Oauth oauth = (Oauth) msg.obj;
            if (oauth == null) {
                activity.loadingDialog.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // "0000" marks success. The loading dialog deliberately stays open, because the coupon
            // request follows immediately.
            if (oauth.getCode().equals("0000")) {//请求成功
                // 保存最新的Token
                activity.oauthToken = oauth.getData();
                // Saving the token lets later launches skip the token request while
                // isTokenExpiringSoon returns false.
                activity.tokenManager.saveToken(activity, activity.oauthToken);
                // 请求优惠券数据
                activity.loadCouponsWithToken();
            } else {//失败：显示错误信息
                activity.loadingDialog.dismissAnimDialog();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 申请优惠券数据结果处理
     */
    static class CouponHandler extends Handler {
        WeakReference<CurrentCouponActivity> activityRef;

        CouponHandler(CurrentCouponActivity activity) {
            activityRef = new WeakReference<CurrentCouponActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CurrentCouponActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            CurrentCouponResult respCurrentCoupon = (CurrentCouponResult) msg.obj;
            // Dismissed before the response is examined, so the dialog closes on every outcome,
            // including a null result.
            activity.loadingDialog.dismissAnimDialog();
            if (respCurrentCoupon != null) {
                if (respCurrentCoupon.getCode().equals("0000")) {//请求成功
                    CurrentCouponData currentCouponData = respCurrentCoupon.getData();
                    // Null data leaves both coupons and the list's visibility as they were.
                    if (currentCouponData != null) {
                        activity.coupons = currentCouponData.getList();
                        activity.listView.setAdapter(activity.adapter);
                        // A null list and an empty list both show noRecordText and hide the
                        // ListView.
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
                    }
                } else {
                    activity.loadingDialog.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity,respCurrentCoupon.getMsg());
                }
            }
            // Runs for every message, including failures, so the list is always redrawn from the
            // current coupons.
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     *格式化时间
     * @param dateStr 时间戳
     */
    private String formatDate(String dateStr)throws Exception{
        // dateStr holds seconds since the epoch and is multiplied by 1000 for Date's milliseconds,
        // e.g. "1500000000" becomes 1500000000000L. It is formatted as yyyy-MM-dd in the device's
        // default time zone. Non-numeric input throws NumberFormatException to the caller.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long time =  Long.parseLong(dateStr) * 1000L;
        return format.format(new Date(time));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            // The cast to Serializable picks the putExtra(String, Serializable) overload, so the
            // caller receives RESULT_OK with a "coupon" extra whose value is null.
            intent.putExtra("coupon", (Serializable)null);
            CurrentCouponActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
