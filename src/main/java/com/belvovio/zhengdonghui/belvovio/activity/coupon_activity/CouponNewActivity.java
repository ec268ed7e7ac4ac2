/*
 * Lets the user pick a coupon for an investment. onCreate reads the extras and calls loadCoupons
 * at once, or calls requestToken first when the token is about to expire. In that case
 * TokenHandler saves the new token and then calls loadCoupons. CouponHandler receives the list,
 * fills coupons and switches between the no-record and no-more texts, and CouponAdapter draws the
 * rows from coupons. chooseCoupon returns the ListBean at a position and closes the screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.coupon_activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 投资时选择优惠券页面。The order screens start it for result (code 21) with the extras "type",
 * "money" and "borrow_id"; the chosen coupon goes back as the "coupon" extra
 * (NewAccountToolBean.ListBean) with RESULT_OK.
 */
public class CouponNewActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;
    private ListView listView;
    private TextView noRecordText;
    private TextView noMoreText;

    String type;        //产品类型
    String money;       //投资金额
    String borrowId;    //产品id
    /**
     * Null until a non-empty list arrives and set back to null on an empty reply, so the adapter
     * count falls to zero.
     */
    List<NewAccountToolBean.ListBean> coupons;  //可用的优惠券
    private CouponAdapter adapter;

    DialogHelper loadingDialog;
    private TokenPreferences tokenManager;
    private RequestQueue requestQueue;

    /**
     * Both hold the activity weakly and ignore messages once it is gone.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    CouponHandler couponHandler = new CouponHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_coupon);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        listView = (ListView) findViewById(R.id.listview);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        titleText.setText("选择优惠券");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new CouponNewBackListener(this));

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        money = intent.getStringExtra("money");
        borrowId = intent.getStringExtra("borrow_id");

        loadingDialog = new DialogHelper();
        tokenManager = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(this);
        adapter = new CouponAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponNewItemClickListener(this));

        // The dialog stays up until CouponHandler runs, or until TokenHandler gets a null token.
        loadingDialog.showFullScreenLoading(this);
        // A token close to expiry is replaced before the coupon request is sent.
        if (tokenManager.isTokenExpiringSoon(this)) {
            requestToken();
        } else {
            loadCoupons();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择优惠券");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择优惠券");
        MobclickAgent.onPause(this);
    }

    final void requestToken() {
        try {
            new ApiClient().accessToken(this, requestQueue, new CouponNewTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取该产品、该金额下可用的优惠券(账户投资工具)
     */
    final void loadCoupons() {
        // pro_id is 1 for fixed (type "1") and 2 for the storage family ("storage", "rookie",
        // "vip_storage"); stepup ("3") and transfer ("4") send it empty, like the debt screen.
        String proId = "";
        if ("1".equals(type)) {
            proId = "1";
        } else if (type != null && !type.matches("\\d+")) {
            proId = "2";
        }
        // money and borrowId are sent as read from the extras; a missing one is concatenated as
        // the text "null".
        String params = "username=" + AppPrefs.getSavedUser(this).getUsername()
                + "&type=0&coupon_type=1&pro_id=" + proId
                + "&invest_money=" + money + "&borrow_id=" + borrowId;
        try {
            // Runs either straight after the expiry check in onCreate or after TokenHandler has
            // saved a fresh token.
            new ApiClient().accountTools(this, ApiClient.encryptWithTokenKeys(this, params), requestQueue, new CouponNewListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中优惠券，返回订单页面
     */
    void chooseCoupon(int position) {
        Intent data = new Intent();
        // position indexes coupons directly, so it must be a row of the list currently shown.
        data.putExtra("coupon", coupons.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    class CouponAdapter extends BaseAdapter {
        private Context context;

        CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row each time; convertView is replaced, not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.current_coupon_list_item, null);
            TextView txt1 = (TextView) convertView.findViewById(R.id.txt1);
            TextView txt2 = (TextView) convertView.findViewById(R.id.txt2);
            TextView txt3 = (TextView) convertView.findViewById(R.id.txt3);
            TextView txt4 = (TextView) convertView.findViewById(R.id.txt4);
            NewAccountToolBean.ListBean coupon = coupons.get(position);
            // Type "3" is a rate coupon, any other type a cash coupon, as the order screens read it.
            if ("3".equals(coupon.getType())) {
                txt1.setText(coupon.getRate() + "%");
                txt2.setText("加息券");
            } else {
                txt1.setText("￥" + coupon.getMoney());
                txt2.setText("抵用券");
            }
            txt3.setText(coupon.getDescription() == null ? "" : coupon.getDescription());
            // end_time is read as seconds: only an all-digit value is shown, multiplied by 1000
            // for Date, so "86400" gives 86400000 ms. Any other value leaves txt4 as inflated.
            if (coupon.getEnd_time() != null && coupon.getEnd_time().matches("\\d+")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                txt4.setText("有效期至" + format.format(new Date(Long.parseLong(coupon.getEnd_time()) * 1000)));
            }
            return convertView;
        }
    }

    static class TokenHandler extends Handler {
        WeakReference<CouponNewActivity> activityRef;

        TokenHandler(CouponNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // On a null token the dialog closes with no message, and the list stays empty.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.tokenManager.saveToken(activity, token);
                activity.loadCoupons();
            } else {
                activity.loadingDialog.dismiss();
            }
        }
    }

    static class CouponHandler extends Handler {
        WeakReference<CouponNewActivity> activityRef;

        CouponHandler(CouponNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewAccountToolBean bean = (NewAccountToolBean) msg.obj;
            activity.loadingDialog.dismiss();
            // A null bean, a null list and an empty list all count as no coupons.
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                activity.coupons = bean.getList();
                activity.noRecordText.setVisibility(View.GONE);
                // This handler never shows the two texts together: noMoreText goes under a filled
                // list, noRecordText stands in for an empty one.
                activity.noMoreText.setVisibility(View.VISIBLE);
            } else {
                activity.coupons = null;
                activity.noRecordText.setVisibility(View.VISIBLE);
                activity.noMoreText.setVisibility(View.GONE);
            }
            // getCount reads coupons, so a null value redraws as an empty list.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
