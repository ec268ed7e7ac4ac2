/*
 * Drives the order page for a stepup product. It shows the amount, balance, coupon and bank card,
 * then either pays from the balance or recharges the shortfall first. onCreate reads the intent
 * and binds the views, and every onResume loads the account; AccountHandler turns that reply into
 * either an invest layout or a recharge layout. Paying runs onConfirm, requestPayment,
 * InvesterCheckHandler, requestInvest, ShareHandler and openSuccessPage in that order. Recharging
 * runs requestFengShare, PayAuthHandler and buildPayOrder into the payer, and
 * SuccessCountDownTimer later rechecks the balance. Any step may refresh the token first, with
 * nextAction telling TokenHandler which request to replay, while investMoney, payMoney,
 * selectedCoupon and accountInfo are the state these steps share and rewrite.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.FindPasswordFirstActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFengShareBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvesterCheckBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewStepupBean;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

///////////////////////////////////////////////////////////////////////
////  功能描述：鸡宝宝投资订单页面
///////////////////////////////////////////////////////////////////////

public class OrderMonthActivity extends AppCompatActivity implements PasswordKeyboardDialog.KeyboardCallback {

    private TextView titleText;    //标题
    private ImageButton rightButton;
    private ImageButton backButton;
    /*
     *项目金额控件
     */
    private TextView orderTitle;   //项目标题
    /**
     * Set once in initViews from investMoney. Coupons change payText, never this view.
     */
    private TextView moneyText;    //投资金额
    private TextView payText;      // 支付
    private TextView balanceText;  //账户余额.
    private TextView couponText;   //优惠券
    private TextView needText;     //需补充的金额
    private TextView subtotalText;  //减账户余额后的金额小计

    /*
     *选中原则控件
     */
    private CheckBox balanceCheck;
    private CheckBox payCheck;


    /*
     *按钮控件
     */

    private Button investButton;  //立即投资按钮
    private Button rechargeButton; //充值

    /*
     *布局控件
     */

    private LinearLayout needMoneyLayout;//需要补充的金额行
    /**
     * AccountHandler disables it when the account reports no coupons and enables it again when it
     * reports some, unless a coupon is already selected.
     */
    private RelativeLayout couponLayout;//优惠券
    private ImageView bankImage;
    private TextView bankNameText;
    private TextView bankTailText;










    /*
     *传入数值
     */
    private String projectName;   //活动的标题
    /**
     * Must hold a numeric string, since the coupon and balance arithmetic parses it with
     * Double.parseDouble.
     */
    String investMoney;      //投资的金额
    /**
     * Compared with the available balance in AccountHandler. Once a coupon is selected, every
     * account load recomputes it from investMoney and that coupon.
     */
    String payMoney;   //实际支付的金额

    private NewInvesterCheckBean investerCheck;  //投资大数据，用于反馈页面需求
    /**
     * Null until the picker returns a coupon. From then on, AccountHandler shows this coupon
     * instead of the coupon count and derives payMoney from it.
     */
    NewAccountToolBean.ListBean selectedCoupon;   //账户余额体系的优惠券数据
    /**
     * Must match the request code used to open the coupon picker. onActivityResult only reads a
     * coupon under this code.
     */
    private final int couponRequestCode = 21;

    DialogHelper loadingHelper;    //提示集合
    NewStepupBean stepupBean;   //活动的数据
    String type;                   //产品类型
    private RequestQueue requestQueue;  //请求队列
    /**
     * Filled by PayAuthHandler and read only by buildPayOrder.
     */
    private PayCertification payCertification; //生成支付订单的工具（未支付之前）
    /**
     * Asked before each network step whether the token is about to expire. If it is, the step goes
     * through requestToken and TokenHandler instead of running directly.
     */
    TokenPreferences loginSession;              //保存token的工具
    /**
     * Holds the encoded trade password so the STEP_THREE replay after a token refresh can still
     * call requestPayment().
     */
    String encryptedData;                    // 交易密码等
    /**
     * Null means no keyboard dialog is held. showProgressDialog creates one, and onDismiss sets
     * the field back to null.
     */
    private PasswordKeyboardDialog dialog;     //支付处理的弹框

    /**
     * Replaced on each type=0 load. A type=1 recheck replaces it only when its balance covers
     * payMoney.
     */
    NewAccountToolBean accountInfo;     //账户的总数据
    /**
     * Card id from the last non-null BankHandler reply. A null reply leaves it unchanged.
     */
    String bankId;


    SuccessCountDownTimer retryTimer;//重试计时器

    /**
     * Tells TokenHandler which request to replay once a fresh token arrives. Each path that
     * refreshes the token sets it right before calling requestToken(). STEP_ONE loads the
     * balance, STEP_TWO rechecks the balance, STEP_THREE pays, STEP_FOUR loads the bank card and
     * STEP_FIVE starts a recharge.
     */
    int nextAction = 1;   //回调逻辑的唯一标识
    /**
     * The values nextAction can take. Its initial value of 1 equals STEP_ONE, the first balance
     * load.
     */
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    private static final int STEP_FIVE = 5;

    //投资以后返回的数据
    private NewFengShareBean fengShare;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The title views looked up just below live in this custom title bar, so it has to be set
        // before those lookups.
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(OrderMonthActivity.this).onAppStart();

        /*
        *  初始化标题控件
        */
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("投资订单");
        rightButton.setVisibility(View.GONE);
        // The back arrow and the hardware back key, handled in onKeyDown, are two separate exits
        // from this page.
        backButton.setOnClickListener(new OrderMonthBackClickListener(OrderMonthActivity.this));

         /*
         * 获得intent
         */
        Intent intent = getIntent();
        // The intent must carry "stepup product" and "type". Both are dereferenced without a null
        // check here and in onResume/onPause.
        stepupBean = (NewStepupBean) intent.getSerializableExtra("stepupBean");
        investMoney = intent.getStringExtra("money");
        // Not used for pricing. It is only forwarded to the success pages in openSuccessPage.
        type=intent.getStringExtra("type");
        projectName = stepupBean.getStepup_name();
        // Until a coupon is picked, the amount to pay equals the invested amount.
        payMoney = investMoney;
        loadingHelper = new DialogHelper();


        /*
        *  请求队列
        */
        requestQueue = Volley.newRequestQueue(OrderMonthActivity.this);

        /*
         * 登陆标识
         */
        loginSession = new TokenPreferences();

        // initViews writes projectName and investMoney into the views, so both must be read from
        // the intent before this call.
        initViews();

        // Dismissed later by the handlers, once the balance (and, if needed, the bank card) has
        // loaded or the token request fails.
        loadingHelper.showProgress(OrderMonthActivity.this);


    }

    /**
     * 控件初始化
     */
    public void initViews() {
        /*
        * 获取TextView
        */
        orderTitle = (TextView) findViewById(R.id.order_title);
        moneyText = (TextView) findViewById(R.id.order_money);
        payText = (TextView) findViewById(R.id.order_zhifu);

        balanceText = (TextView) findViewById(R.id.order_yue);
        couponText = (TextView) findViewById(R.id.order_coupon);
        needText = (TextView) findViewById(R.id.order_need);
        subtotalText = (TextView) findViewById(R.id.order_xiaoji);

        /**
         * 复选框
         */
        balanceCheck = (CheckBox) findViewById(R.id.order_check01);
        payCheck = (CheckBox) findViewById(R.id.order_check02);

        /*
        * 布局
        */
        needMoneyLayout = (LinearLayout) findViewById(R.id.order_needmoney);
        bankImage=(ImageView) findViewById(R.id.order_bankimg);
        bankNameText=(TextView) findViewById(R.id.order_bankName);
        bankTailText=(TextView) findViewById(R.id.order_weihao);
        couponLayout=(RelativeLayout) findViewById(R.id.order_couponnew);

        /*
        * 按钮
        */
        investButton = (Button) findViewById(R.id.order_touzi);
        // After an account load only one of investButton and rechargeButton is visible.
        // AccountHandler switches them according to whether the balance covers payMoney.
        rechargeButton = (Button) findViewById(R.id.order_chong);

        /*
         * 数据结合赋值
         */
        orderTitle.setText(projectName);
        moneyText.setText("￥" + investMoney);

    }

    @Override
    protected void onResume() {
        // Click listeners are attached on every resume, after the account request has been sent.
        // Each resume replaces the previous listeners with new ones bound to this activity.
        super.onResume();
        MobclickAgent.onPageStart("鸡宝宝-投资订单");
        MobclickAgent.onResume(OrderMonthActivity.this);

        // Repaints the pay amount from payMoney before the reload, so a cash-coupon deduction
        // stays visible while the account request is running.
        payText.setText("￥" + payMoney);
        // Every resume reloads the account, refreshing the token first when it is close to expiry.
        // The balance and coupon display therefore follow any recharge or coupon change made on
        // another page.
        if (loginSession.isTokenExpiringSoon(OrderMonthActivity.this)) {
            nextAction = STEP_ONE;
            requestToken();
        } else {
            requestBalance();
        }
        /**
         * 选择优惠券
         */
        couponLayout.setOnClickListener(new OrderMonthCouponClickListener(OrderMonthActivity.this));

        //立即投资跳转
        investButton.setOnClickListener(new OrderMonthActionClickListener(OrderMonthActivity.this));

        //充值
          /*
         *添加点击的监听事件
         */
        rechargeButton.setOnClickListener(new OrderMonthSubmitClickListener(OrderMonthActivity.this));


    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the start and end calls refer to
        // one page.
        MobclickAgent.onPageEnd("鸡宝宝-投资订单");
        MobclickAgent.onPause(OrderMonthActivity.this);
    }


    /**
     * 获取token
     *
     */
    final void  requestToken() {
        // TokenHandler replays the step named by nextAction once the token comes back. If this
        // call throws, the exception is only printed and no step is replayed.
        try {
            new ApiClient().accessToken(OrderMonthActivity.this, requestQueue, new OrderMonthTokenRequest(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账户详情
     */
    private void requestBalance() {
        // type=0 is the initial load, handled by AccountHandler case 0. The query string is passed
        // through ApiClient.encryptWithTokenKeys before it is sent.
        String params = "username=" + AppPrefs.getSavedUser(OrderMonthActivity.this).getUsername() + "&"
                + "type=0&coupon_type=1&pro_id=&invest_money=" + investMoney + "&borrow_id=" + stepupBean.getId();
        // Built from the saved user's username, investMoney and the product id. coupon_type=1 and
        // an empty pro_id are fixed for this page.
        try {
            new ApiClient().accountTools(OrderMonthActivity.this, ApiClient.encryptWithTokenKeys(OrderMonthActivity.this, params), requestQueue,new OrderMonthOrderCallback(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以type=1获取账户详情
     */
    private void requestBalanceCheck() {
        // Same query with type=1, used when the SuccessCountDownTimer finishes. Its result is handled by
        // AccountHandler case 1, which opens the password dialog only if the balance now covers
        // payMoney.
        String params = "username=" + AppPrefs.getSavedUser(OrderMonthActivity.this).getUsername() + "&"
                + "type=1&coupon_type=1&pro_id=&invest_money=" + investMoney + "&borrow_id=" + stepupBean.getId();
        try {
            new ApiClient().accountTools(OrderMonthActivity.this, ApiClient.encryptWithTokenKeys(OrderMonthActivity.this, params), requestQueue, new OrderMonthOrderBackupCallback(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The password arrives already encoded by PasswordEncoder. On success, InvesterCheckHandler
     * stores the result and chains to requestInvest().
     */
    public void requestPayment(String password) {
        try {
            // No amount or coupon is passed in this call, only the activity, the queue and a
            // request object that holds the encoded password.
            new ApiClient().checkInvest(OrderMonthActivity.this, requestQueue, new OrderMonthStepUpCheckRequest(OrderMonthActivity.this, password));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投资后成功的反馈数据
     */
    public void requestInvest() {
        // Second step after payment. ShareHandler stores the result and opens the success page.
        try {
            // InvesterCheckHandler calls this after a non-null check result. The progress dialog
            // shown in onConfirm stays up until ShareHandler dismisses it.
            new ApiClient()
                    .invest(OrderMonthActivity.this, requestQueue, new OrderMonthStepUpRequest(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the bound bank card shown on the recharge row. AccountHandler calls it when the
     * balance is short.
     */
    public void requestBankData() {
        try {
            // Besides AccountHandler, TokenHandler calls this for STEP_FOUR. BankHandler dismisses
            // the progress dialog whatever the reply is.
            new ApiClient()
                    .userCard(OrderMonthActivity.this, requestQueue, new OrderMonthBankDataRequest(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值补差：获取支付签名(charge/init)，结果交给payHandler。
     */
    public void requestFengShare() {
        try {
            // TokenHandler calls this for STEP_FIVE. PayAuthHandler turns the reply into a pay
            // order and hands it to MobileSecurePayer.
            new ApiClient()
                    .initCharge(OrderMonthActivity.this, requestQueue,new OrderMonthAddBankRequest(OrderMonthActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用完成优惠券后的返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only couponRequestCode is handled. Any other code falls to default and changes nothing.
        switch (requestCode) {

            case couponRequestCode:
                // A cancelled picker or a null coupon leaves the previous coupon, payMoney and
                // display as they were.
                if (resultCode == RESULT_OK) {
                    selectedCoupon = (NewAccountToolBean.ListBean) data.getSerializableExtra("coupon");
                    if (selectedCoupon != null) {
                        // Type "3" is a rate coupon: it adds interest and leaves the amount to pay
                        // unchanged. Any other type is a cash coupon subtracted from the amount.
                        if (selectedCoupon.getType().equals("3")) {    // 3为加息券
                            couponText.setText(selectedCoupon.getRate() + "%  加息券");
                            couponText.setTextColor(getResources().getColor(R.color.app_theme_orange));
                            // payMoney is not changed here. onResume runs after this callback and
                            // reloads the account, and AccountHandler then resets payMoney to
                            // investMoney for a rate coupon.
                            payText.setText("￥" + investMoney);
                        } else {                               //为抵用卷
                            couponText.setText(selectedCoupon.getMoney() + "元  抵用券");
                            couponText.setTextColor(getResources().getColor(R.color.app_theme_orange));
                            // For example, amount "1000" and a coupon of "50" give payMoney
                            // "950.0". It is built from a double, so one decimal place shows.
                            double tempMoney = Double.parseDouble(investMoney) - Double.parseDouble(selectedCoupon.getMoney());
                            payMoney = "" + tempMoney;
                            payText.setText("￥" + payMoney);

                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /*
     *跳转成功页面
     */
    public void openSuccessPage() {
        // The password dialog is closed before leaving for the result page.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Redpack status "1" leads to the red-packet success page. Both pages receive the same
        // extras.
        if (fengShare.getRedpack().getStatus().equals("1")) {
            //红包是否存在
            Intent intent = new Intent(OrderMonthActivity.this, OrderSuccessHongMonthActivity.class);
            // investerCheck was stored by InvesterCheckHandler earlier in the same payment.
            intent.putExtra("share", fengShare);
            intent.putExtra("data", investerCheck);
            // Term and unit are concatenated into one string, e.g. 12 and a unit text give "12"
            // followed by the unit.
            intent.putExtra("time", stepupBean.getStepup_duration() + "个月");
            // The type received in onCreate, forwarded unchanged.
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            Intent intent = new Intent(OrderMonthActivity.this, OrderSuccessMonthActivity.class);
            intent.putExtra("share", fengShare);
            intent.putExtra("data", investerCheck);
            intent.putExtra("time", stepupBean.getStepup_duration() + "个月");
            intent.putExtra("type", type);
            startActivity(intent);

        }
    }







    /*
    *密码键盘，交易密码设置
    */
    final void showProgressDialog() {
        // The dialog is kept and reused until onDismiss clears it. After that a new one is built.
        if (dialog == null) {
            // This activity is passed as the KeyboardCallback, so the dialog's confirm,
            // forgot-password and dismiss events arrive in onConfirm, onClear and onDismiss.
            dialog = new PasswordKeyboardDialog(OrderMonthActivity.this,
                    1, this);
            dialog.show();
        } else {
            dialog.show();
        }
    }


    /**
     * 交易密码回调
     *
     * @param password
     */
    @Override
    public void onConfirm(String password) {
        // Encoded once and kept, so a token refresh can resume payment with the same value.
        encryptedData = PasswordEncoder.encode(password);
        // The progress dialog stays up through payment and investing. InvesterCheckHandler
        // dismisses it on a null check result, and ShareHandler dismisses it after the invest
        // reply.
        loadingHelper.showProgress(OrderMonthActivity.this);
        if (loginSession.isTokenExpiringSoon(OrderMonthActivity.this)) {
            nextAction = STEP_THREE;
            requestToken();
        } else {
            requestPayment(PasswordEncoder.encode(password));
        }
    }

    /**
     * 忘记交易密码，跳转
     */
    @Override
    public void onClear() {
        Intent intent = new Intent();
        // The extra ctl=pay is passed to FindPasswordFirstActivity. The keyboard dialog field is
        // left as it is.
        intent.putExtra("ctl", "pay");
        intent.setClass(OrderMonthActivity.this, FindPasswordFirstActivity.class);
        startActivity(intent);
    }

    /**
     * 取消支付，回到订单界面
     */
    @Override
    public void onDismiss() {
        // Input is wiped and the dialog dropped, so the next showProgressDialog() starts with an empty
        // keyboard.
        dialog.clearInput();
        dialog = null;

    }


    /**
     * 计时结束后重新获取账户详情
     */
   class SuccessCountDownTimer extends CountDownTimer {
        /**
         * Durations are in milliseconds, as for any CountDownTimer. Only the total length matters,
         * since onTick is empty.
         */
        public SuccessCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Only the finish matters: each countdown ends in a type=1 balance recheck, preceded by a
         * token refresh when needed. onTick does nothing.
         */
        @Override
        public void onFinish() {
            if (loginSession.isTokenExpiringSoon(OrderMonthActivity.this)) {
                // STEP_TWO makes TokenHandler run requestBalanceCheck, the same call the else
                // branch makes.
                nextAction = STEP_TWO;
                requestToken();
            } else {
                requestBalanceCheck();
            }
        }
    }



    /**
     * 退出页面的KeyCode事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event finishes the page. Repeats from a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The token is saved before the pending request is replayed, so that request runs with the new
     * token. If no token is returned, only the progress dialog is dismissed and the pending step
     * is dropped.
     */
    static class TokenHandler extends Handler {
        /**
         * A weak reference, so the handler does not keep a finished activity reachable.
         * handleMessage reads it through get().
         */
        WeakReference<OrderMonthActivity> activityRef;

        TokenHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            Oauth_Token acctoken = (Oauth_Token) msg.obj;
            if (acctoken != null) {
                activity.loginSession.saveToken(activity, acctoken);
                // The checks are independent ifs, not else-ifs. nextAction holds one value at a
                // time, so only one request fires.
                if (activity.nextAction == STEP_ONE) {
                    activity.requestBalance();
                }
                if (activity.nextAction == STEP_TWO) {
                    activity.requestBalanceCheck();
                }

                // STEP_THREE passes encryptedData, the value onConfirm encoded before asking for a
                // token.
                if (activity.nextAction == STEP_THREE) {
                    activity.requestPayment(activity.encryptedData);
                }

                if (activity.nextAction == STEP_FOUR) {
                    activity.requestBankData();
                }
                if (activity.nextAction == STEP_FIVE) {
                    activity.requestFengShare();
                }
            } else {
                // Nothing is retried here. The next onResume sends a new account load.
                activity.loadingHelper.dismissProgress();
            }
        }
    }

    /**
     * what 0 is the initial account load (type=0). what 1 is the recheck after a recharge
     * (type=1).
     */
    static class AccountHandler extends Handler {
        WeakReference<OrderMonthActivity> activityRef;


        AccountHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    NewAccountToolBean data = (NewAccountToolBean) msg.obj;
                    if (data != null) {
                        activity.accountInfo = data;

                        // The server returns a bare "0" for an empty balance, so ".00" is appended
                        // to show "￥0.00".
                        if (activity.accountInfo.getAvailable_money().equals("0")) {   //账户余额
                            activity.balanceText.setText("￥" + activity.accountInfo.getAvailable_money() + ".00");
                        } else {
                            activity.balanceText.setText("￥" + activity.accountInfo.getAvailable_money());
                        }
                        // A coupon already chosen takes precedence over the coupon count. The
                        // coupon row is disabled only when there are none at all.
                        if (activity.selectedCoupon == null) {                          //无优惠券
                            // Compared as text with "0". Any other string, such as "2", enables
                            // the row and shows the count.
                            if (activity.accountInfo.getCoupon_num().equals("0")) {
                                activity.couponText.setText("暂无优惠券可用");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_gray));
                                activity.couponLayout.setEnabled(false);
                            } else {                          //有优惠券
                                activity.couponLayout.setEnabled(true);
                                activity.couponText.setText("您有" + activity.accountInfo.getCoupon_num() + "张优惠券");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                            }
                        } else if (activity.selectedCoupon.getType().equals("3")) {  //3为加息券
                            activity.couponText.setText(activity.selectedCoupon.getRate() + "%  加息券");
                            activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                            // Resets payMoney to the full amount, since a rate coupon deducts
                            // nothing.
                            activity.payMoney = activity.investMoney;
                            activity.payText.setText("￥" + activity.investMoney);
                            // This subtotal is usually overwritten below. If the balance covers
                            // payMoney it shows payMoney, and if the balance is short but positive
                            // it shows the balance. Only a zero balance keeps the full amount
                            // shown here.
                            activity.subtotalText.setText("-￥"+activity.investMoney);

                        } else {
                            activity.couponText.setText(activity.selectedCoupon.getMoney() + "元  抵用券");
                            activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                            // The same deduction as in onActivityResult, repeated on every load so
                            // payMoney follows the selected cash coupon.
                            double tempMoney = Double.parseDouble(activity.investMoney) - Double.parseDouble(activity.selectedCoupon.getMoney());
                            activity.payMoney = "" + tempMoney;
                            activity.payText.setText("￥" + activity.payMoney);

                        }
                        // The comparison uses payMoney, i.e. the amount after any cash coupon,
                        // against the available balance.
                        if (Double.parseDouble(activity.payMoney) <= Double.parseDouble(activity.accountInfo.getAvailable_money())) {
                            // The covered case, e.g. payMoney 950.0 and balance 1000. The balance
                            // box is ticked, the recharge row is hidden and the invest button is
                            // shown.
                            Log.i("tag", "投资金额小于或者等于账户余额");
                            activity.balanceCheck.setChecked(true);
                            activity.subtotalText.setText("- ￥"+activity.payMoney);
                            activity.needMoneyLayout.setVisibility(View.GONE);
                            activity.rechargeButton.setVisibility(View.GONE);
                            activity.investButton.setVisibility(View.VISIBLE);
                            // Only this branch dismisses the progress dialog directly.
                            activity.loadingHelper.dismissProgress();
                        }else {
                            Log.i("tag", "投资金额大于账户余额");
                            // When the balance is short, the bank card is loaded for the recharge
                            // row. Its handler dismisses the progress dialog in this branch.
                            activity.requestBankData();
                            activity.needMoneyLayout.setVisibility(View.VISIBLE);
                            activity.rechargeButton.setVisibility(View.VISIBLE);
                            activity.investButton.setVisibility(View.GONE);
                            // A zero balance leaves the balance box unchecked. A positive balance
                            // is used as a partial payment and shown in the subtotal.
                            if (activity.accountInfo.getAvailable_money().equals("0")) { //账户余额等于零
                                // The balance is compared as text with "0", so a balance sent in
                                // any other form takes the partial-payment branch.
                                activity.balanceCheck.setChecked(false);
                            } else {                                                             //账户余额大于零,部分支付
                                activity.balanceCheck.setChecked(true);
                                activity.subtotalText.setText("- ￥"+ InputUtils.formatTwoDecimals(activity.accountInfo.getAvailable_money()));
                            }
                            // In the short branch the pay box is always ticked, marking the card
                            // recharge as the source of the rest.
                            activity.payCheck.setChecked(true);
                            // The shortfall to recharge. For example, payMoney 950.0 with a
                            // balance of 300 shows ￥650.00.
                            double needmoney = Double.parseDouble(activity.payMoney) - Double.parseDouble(activity.accountInfo.getAvailable_money());
                            activity.needText.setText("￥" + InputUtils.formatTwoDecimals(needmoney + ""));
                        }
                        // Both boxes only display the chosen funding. The user cannot toggle them.
                        activity.balanceCheck.setEnabled(false);
                        activity.payCheck.setEnabled(false);
                    } else {
                        // A null account reply only clears the progress dialog. Buttons and texts
                        // keep whatever they showed before.
                        activity.loadingHelper.dismissProgress();
                    }
                    break;
                case 1:
                    // Dismissed before the null check, so a recheck never leaves the progress
                    // dialog showing.
                    activity.loadingHelper.dismissProgress();
                    NewAccountToolBean dat = (NewAccountToolBean) msg.obj;
                    // The password dialog opens only when the refreshed balance covers payMoney.
                    // Otherwise nothing changes and the recharge button stays visible.
                    if (dat != null
                            && Double.parseDouble(dat.getAvailable_money()) >= Double.parseDouble(activity.payMoney)) {
                        // accountInfo is replaced only in the covered case. A result that is still
                        // short leaves the earlier account in place.
                        activity.accountInfo = dat;
                        activity.rechargeButton.setVisibility(View.GONE);
                        activity.investButton.setVisibility(View.VISIBLE);
                        // Reuses the keyboard dialog if one is still held, otherwise builds a new
                        // one.
                        activity.showProgressDialog();

                    }
                    break;
                default:
                    break;
            }

        }
    }

    static class BankHandler extends Handler {
        WeakReference<OrderMonthActivity> activityRef;


        BankHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            NewBankDataBean data = (NewBankDataBean) msg.obj;
            // Dismissed even when data is null.
            activity.loadingHelper.dismissProgress();

            // A null reply leaves bankId and the card row unchanged.
            if (data != null) {
                activity.bankId = data.getId();
                activity.bankNameText.setText(data.getBank_name());
                String cardno = data.getBank_num();
                // Shows the last four characters of the card number. The number must be at least
                // four characters long, or substring throws.
                activity.bankTailText.setText("尾号(" + cardno.substring(cardno.length() - 4, cardno.length()) + ")");
                ImageLoader.getInstance().displayImage(data.getImg_url(), activity.bankImage);
            }
        }
    }

    static class InvesterCheckHandler extends Handler {
        WeakReference<OrderMonthActivity> activityRef;


        InvesterCheckHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            NewInvesterCheckBean data = (NewInvesterCheckBean) msg.obj;
            // investerCheck must be stored before requestInvest(), because openSuccessPage()
            // passes it on as "data".
            if (data != null) {
                activity.investerCheck = data;
                activity.requestInvest();
            } else {
                // A null check result ends the attempt, with only the progress dialog cleared.
                activity.loadingHelper.dismissProgress();
            }
        }


    }

    static class ShareHandler extends Handler {
        WeakReference<OrderMonthActivity> activityRef;


        ShareHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            NewFengShareBean data = (NewFengShareBean) msg.obj;
            // Progress is dismissed whether or not data arrived. The success page opens only with
            // a non-null result, which openSuccessPage() relies on for fengShare.
            activity.loadingHelper.dismissProgress();
            if (data != null) {
                activity.fengShare = data;
                activity.openSuccessPage();
            }
        }
    }




    /**
     * Copies the server-issued payment fields one-to-one into the pay order. payCertification must
     * already be set, which PayAuthHandler does just before calling this.
     */
    private PayOrder buildPayOrder()
    {
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner(payCertification.getBusi_partner());
        payOrder.setNo_order(payCertification.getNo_order());
        payOrder.setDt_order(payCertification.getDt_order());
        payOrder.setName_goods(payCertification.getName_goods());

        payOrder.setNotify_url(payCertification.getNotify_url());
        payOrder.setSign_type(payCertification.getSign_type());
        Log.i("hcyd","sign_type="+payCertification.getSign_type());

        payOrder.setValid_order(payCertification.getValid_order());
        payOrder.setUser_id(payCertification.getUser_id());
        payOrder.setId_no(payCertification.getId_no());

        payOrder.setAcct_name(payCertification.getAcct_name());

        // The charged amount comes from the server reply, not from payMoney or the shortfall
        // computed in AccountHandler.
        payOrder.setMoney_order(payCertification.getMoney_order());

        payOrder.setCard_no(payCertification.getCard_no());
        // The agreement number is always sent empty.
        payOrder.setNo_agree("");

        payOrder.setRisk_item(payCertification.getRisk_item());

        payOrder.setOid_partner(payCertification.getOid_partner());
        payOrder.setSign(payCertification.getSign());
        Log.i("hcyd","sign="+payCertification.getSign());

        return payOrder;
    }

    static class PayAuthHandler extends Handler {
        WeakReference<OrderMonthActivity> activityRef;

        PayAuthHandler(OrderMonthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMonthActivity activity = activityRef.get();
            PayCertification data = (PayCertification) msg.obj;
            if (data != null) {
                // Dismissed only when a reply arrives. A null reply leaves the progress dialog as
                // it is.
                activity.loadingHelper.dismissProgress();
                activity.payCertification = data;
                // BaseHelper.toJSONString turns the order into the string that payAuth takes.
                String orderInfo = BaseHelper.toJSONString(activity.buildPayOrder());
                // The pay result is delivered to the activity's PayResultHandler through the
                // handler field, with 1 as the request code argument.
                new MobileSecurePayer().payAuth(orderInfo, activity.handler, 1, activity, false);

            }
        }
    }

    /**
     * Created with the activity during construction. Each holds only a weak reference to it.
     */
    TokenHandler tokenHandler = new TokenHandler(OrderMonthActivity.this);
    AccountHandler accountHandler = new AccountHandler(OrderMonthActivity.this);
    BankHandler bankHandler = new BankHandler(OrderMonthActivity.this);
    InvesterCheckHandler investerCheckHandler = new InvesterCheckHandler(OrderMonthActivity.this);
    ShareHandler shareHandler = new ShareHandler(OrderMonthActivity.this);
    /**
     * Named payHandler rather than handler: the handler field holds the pay result handler, while
     * this one receives the charge/init reply.
     */
    PayAuthHandler payHandler= new PayAuthHandler(OrderMonthActivity.this);



    /**
     * Initialised as a field, so the pay result handler exists before any payment can start.
     */
    private Handler handler = createHandler();

    // 支付回调结果处理
    private Handler createHandler() {
        Handler handler = new OrderMonthPayResultHandler(this);
        return handler;
    }


}
