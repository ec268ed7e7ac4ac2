/*
 * Order page for investing in a debt. onCreate reads the debt, amount and profit from the intent
 * and shows the loading dialog. Each onResume reloads the account. If networkChecker.isAvailable
 * is true, a token is fetched first and TokenHandler replays the request that flowStep names.
 * Results come back through the Handler fields, which the activity creates when it is constructed
 * and which each hold it weakly. The main paths are: account load, then bank card; invest check,
 * then join, then the success page; recharge signature, then the payment SDK; and a timed recheck
 * after a recharge.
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
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestCheckBean;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

///////////////////////////////////////////////////////////////////////
////  功能描述：蛋宝宝(债权)投资订单页面
///////////////////////////////////////////////////////////////////////

public class OrderDanActivity extends AppCompatActivity {

    private TextView titleText;    //标题
    private ImageButton rightButton;
    private ImageButton backButton;

    private TextView orderTitle;   //项目标题
    private TextView moneyText;    //投资金额
    private TextView payText;      // 支付
    private TextView balanceText;  //账户余额
    private TextView needText;     //需补充的金额
    private TextView subtotalText;  //减账户余额后的金额小计

    private CheckBox balanceCheck;
    private CheckBox payCheck;

    private Button investButton;  //立即投资按钮
    private Button rechargeButton; //充值

    private LinearLayout needMoneyLayout;//需要补充的金额行
    private RelativeLayout couponLayout;//优惠券(债权不可用)
    private ImageView bankImage;
    private TextView bankNameText;
    private TextView bankTailText;

    /*
     *传入数值
     */
    NewDebtBean debt;      //债权数据
    String amount;         //投资的金额
    String payMoney;       //实际支付的金额
    private String profit; //预期收益

    private NewInvestCheckBean investCheck;  //投资校验结果，传给成功页

    DialogHelper loadingDialog;    //提示集合
    private RequestQueue requestQueue;  //请求队列
    private PayCertification payCertification; //生成支付订单的工具（未支付之前）
    TokenPreferences networkChecker;           //保存token的工具

    NewAccountToolBean account;     //账户的总数据
    String bankId;

    /**
     * When this timer finishes, it reruns the type=1 account check through SuccessTimer.onFinish.
     */
    SuccessTimer countdownTimer;  //充值成功后的计时器

    /**
     * Tells TokenHandler which request to replay once a fresh token arrives: 1 loads the balance,
     * 2 rechecks it, 3 invests, 4 loads the bank card and 5 starts a recharge.
     */
    int flowStep = 1;
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    private static final int STEP_FIVE = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(OrderDanActivity.this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("投资订单");
        rightButton.setVisibility(View.GONE);
        // The back button and the back key both finish this page.
        backButton.setOnClickListener(new OrderDanFinishClickListener(OrderDanActivity.this));

        // FinanceDebtActivity passes the debt as "activeDebtDetail", plus "money" and "profit".
        Intent intent = getIntent();
        // The debt is needed by initViews, by both account requests and by the success page. A
        // missing extra leaves it null and makes initViews fail at getName.
        debt = (NewDebtBean) intent.getSerializableExtra("activeDebtDetail");
        amount = intent.getStringExtra("money");
        profit = intent.getStringExtra("profit");
        // Debt investments take no coupon, so the amount to pay is the invested amount.
        payMoney = amount;
        loadingDialog = new DialogHelper();

        requestQueue = Volley.newRequestQueue(OrderDanActivity.this);
        networkChecker = new TokenPreferences();

        initViews();

        // This dialog stays up until the account path ends: AccountHandler closes it, BankHandler
        // closes it, or TokenHandler closes it when no token arrives.
        loadingDialog.show(OrderDanActivity.this);
    }

    /**
     * 控件初始化
     */
    public void initViews() {
        orderTitle = (TextView) findViewById(R.id.order_title);
        moneyText = (TextView) findViewById(R.id.order_money);
        payText = (TextView) findViewById(R.id.order_zhifu);
        balanceText = (TextView) findViewById(R.id.order_yue);
        needText = (TextView) findViewById(R.id.order_need);
        subtotalText = (TextView) findViewById(R.id.order_xiaoji);

        balanceCheck = (CheckBox) findViewById(R.id.order_check01);
        payCheck = (CheckBox) findViewById(R.id.order_check02);

        needMoneyLayout = (LinearLayout) findViewById(R.id.order_needmoney);
        bankImage = (ImageView) findViewById(R.id.order_bankimg);
        bankNameText = (TextView) findViewById(R.id.order_bankName);
        bankTailText = (TextView) findViewById(R.id.order_weihao);
        couponLayout = (RelativeLayout) findViewById(R.id.order_couponnew);
        couponLayout.setVisibility(View.GONE);

        investButton = (Button) findViewById(R.id.order_touzi);
        rechargeButton = (Button) findViewById(R.id.order_chong);

        orderTitle.setText(debt.getName());
        moneyText.setText("￥" + amount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("蛋宝宝-投资订单");
        MobclickAgent.onResume(OrderDanActivity.this);

        payText.setText("￥" + payMoney);
        // The account is reloaded on every resume, so a recharge made elsewhere shows at once.
        if (networkChecker.isAvailable(OrderDanActivity.this)) {
            // flowStep is set before requestToken because TokenHandler reads it to choose which
            // request to replay.
            flowStep = STEP_ONE;
            requestToken();
        } else {
            requestBalance();
        }

        //立即投资
        investButton.setOnClickListener(new OrderDanNextClickListener(OrderDanActivity.this));
        //充值
        rechargeButton.setOnClickListener(new OrderDanSubmitClickListener(OrderDanActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("蛋宝宝-投资订单");
        MobclickAgent.onPause(OrderDanActivity.this);
    }

    /**
     * 获取token
     */
    final void requestToken() {
        try {
            new ApiClient().accessToken(OrderDanActivity.this, requestQueue, new OrderDanTokenCallback(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账户详情(type=0)
     */
    private void requestBalance() {
        // type=0 marks the first load and type=1 the recheck. Both send the same other fields, and
        // AccountHandler branches on msg.what for the two cases. The string is encrypted with the
        // token keys just saved, so a token must be stored first.
        String params = "username=" + AppPrefs.getSavedUser(OrderDanActivity.this).getUsername() + "&"
                + "type=0&coupon_type=1&pro_id=&invest_money=" + amount + "&borrow_id=" + debt.getId();
        try {
            new ApiClient().accountTools(OrderDanActivity.this, ApiClient.encryptWithTokenKeys(OrderDanActivity.this, params), requestQueue, new OrderDanOrderCallbackA(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以type=1获取账户详情，充值成功后调用
     */
    private void requestBalanceCheck() {
        String params = "username=" + AppPrefs.getSavedUser(OrderDanActivity.this).getUsername() + "&"
                + "type=1&coupon_type=1&pro_id=&invest_money=" + amount + "&borrow_id=" + debt.getId();
        try {
            new ApiClient().accountTools(OrderDanActivity.this, ApiClient.encryptWithTokenKeys(OrderDanActivity.this, params), requestQueue, new OrderDanOrderCallbackB(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 债权投资校验(type=debt)。Debt investments send no pay password, so the argument is unused.
     */
    public void requestInvestPay(String password) {
        // This dialog is closed only by InvestCheckHandler on a null result or by SuccessHandler,
        // so a request that never answers leaves it open.
        loadingDialog.show(OrderDanActivity.this);
        try {
            new ApiClient().checkInvest(OrderDanActivity.this, requestQueue, new OrderDanInvestCallback(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 债权投资(加入)，成功后返回join_money
     */
    public void requestJoin() {
        try {
            new ApiClient().invest(OrderDanActivity.this, requestQueue, new OrderDanJoinMoneyCallback(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定的银行卡
     */
    public void requestBankCard() {
        try {
            new ApiClient().userCard(OrderDanActivity.this, requestQueue, new OrderDanBankCallback(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值补差，获取支付签名
     */
    public void requestPaySign() {
        try {
            new ApiClient().initCharge(OrderDanActivity.this, requestQueue, new OrderDanAddBankCallback(OrderDanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *跳转成功页面
     */
    public void openSuccessPage(String joinMoney) {
        // investCheck was set by InvestCheckHandler before requestJoin ran, so it is filled by the
        // time the join succeeds.
        Intent intent = new Intent(OrderDanActivity.this, OrderSuccessDanActivity.class);
        // The joined amount comes from the server's reply, not from the amount the user entered.
        intent.putExtra("money", joinMoney);
        intent.putExtra("data", investCheck);
        intent.putExtra("name", debt.getName());
        intent.putExtra("profit", profit);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down finishes the page. Held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 充值成功后计时，结束后重新获取账户详情
     */
    class SuccessTimer extends CountDownTimer {
        public SuccessTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // This uses the same token rule as onResume, but with step 2, so a recharge is checked
            // with type=1.
            if (networkChecker.isAvailable(OrderDanActivity.this)) {
                flowStep = STEP_TWO;
                requestToken();
            } else {
                requestBalanceCheck();
            }
        }
    }

    /**
     * Stores a fresh token, then replays the request named by flowStep. None of the replayed
     * requests changes flowStep, so at most one branch runs. A null token closes the loading
     * dialog and replays nothing.
     */
    static class TokenHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        TokenHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a message that arrives after the activity is collected be
            // dropped, instead of keeping a dead screen alive.
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token acctoken = (Oauth_Token) msg.obj;
            if (acctoken != null) {
                // The token must be saved before the replay, because every request encrypts or
                // authorises with the stored token.
                activity.networkChecker.saveToken(activity, acctoken);
                if (activity.flowStep == STEP_ONE) {
                    activity.requestBalance();
                }
                if (activity.flowStep == STEP_TWO) {
                    activity.requestBalanceCheck();
                }
                if (activity.flowStep == STEP_THREE) {
                    activity.requestInvestPay("");
                }
                if (activity.flowStep == STEP_FOUR) {
                    activity.requestBankCard();
                }
                if (activity.flowStep == STEP_FIVE) {
                    activity.requestPaySign();
                }
            } else {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * what 0 is the initial account load (type=0). what 1 is the recheck after a recharge
     * (type=1).
     */
    static class AccountHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        AccountHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A null result only closes the dialog and leaves the page blank.
                    NewAccountToolBean data = (NewAccountToolBean) msg.obj;
                    if (data != null) {
                        activity.account = data;
                        // Only the exact string "0" gets ".00" appended, giving "￥0.00". Any other
                        // value, such as "120.5", is shown as sent.
                        if (activity.account.getAvailable_money().equals("0")) {
                            activity.balanceText.setText("￥" + activity.account.getAvailable_money() + ".00");
                        } else {
                            activity.balanceText.setText("￥" + activity.account.getAvailable_money());
                        }
                        // This is the case where the balance covers the payment. For example,
                        // payMoney "500" and balance "800" show the invest button and a subtotal
                        // of "- ￥500".
                        if (Double.parseDouble(activity.payMoney) <= Double.parseDouble(activity.account.getAvailable_money())) {
                            Log.i("tag", "投资金额小于或者等于账户余额");
                            activity.balanceCheck.setChecked(true);
                            activity.subtotalText.setText("- ￥" + activity.payMoney);
                            activity.needMoneyLayout.setVisibility(View.GONE);
                            activity.rechargeButton.setVisibility(View.GONE);
                            activity.investButton.setVisibility(View.VISIBLE);
                            activity.loadingDialog.dismiss();
                        } else {
                            Log.i("tag", "投资金额大于账户余额");
                            // The bank card is loaded for the recharge row; its handler closes
                            // the loading dialog.
                            activity.requestBankCard();
                            activity.needMoneyLayout.setVisibility(View.VISIBLE);
                            activity.rechargeButton.setVisibility(View.VISIBLE);
                            activity.investButton.setVisibility(View.GONE);
                            if (activity.account.getAvailable_money().equals("0")) {
                                // With a zero balance, nothing is taken from the balance, so no
                                // subtotal is written.
                                activity.balanceCheck.setChecked(false);
                            } else {
                                activity.balanceCheck.setChecked(true);
                                activity.subtotalText.setText("- ￥" + InputUtils.formatTwoDecimals(activity.account.getAvailable_money()));
                            }
                            activity.payCheck.setChecked(true);
                            // For example, payMoney "1000" and balance "250.5" give a shortfall of
                            // 749.5, shown after formatting.
                            double needmoney = Double.parseDouble(activity.payMoney) - Double.parseDouble(activity.account.getAvailable_money());
                            activity.needText.setText("￥" + InputUtils.formatTwoDecimals(needmoney + ""));
                        }
                        // Both boxes are set by the code and then locked, so they only display
                        // which sources pay.
                        activity.balanceCheck.setEnabled(false);
                        activity.payCheck.setEnabled(false);
                    } else {
                        activity.loadingDialog.dismiss();
                    }
                    break;
                case 1:
                    activity.loadingDialog.dismiss();
                    NewAccountToolBean dat = (NewAccountToolBean) msg.obj;
                    // After a recharge the invest button shows once the balance covers the amount.
                    if (dat != null
                            && Double.parseDouble(dat.getAvailable_money()) >= Double.parseDouble(activity.amount)) {
                        activity.account = dat;
                        activity.needMoneyLayout.setVisibility(View.GONE);
                        activity.rechargeButton.setVisibility(View.GONE);
                        activity.investButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static class BankHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        BankHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewBankDataBean data = (NewBankDataBean) msg.obj;
            // The dialog is closed before the null check, so a failed card load still ends the
            // loading state.
            activity.loadingDialog.dismiss();
            if (data != null) {
                activity.bankId = data.getId();
                activity.bankNameText.setText(data.getBank_name());
                String cardno = data.getBank_num();
                // This keeps the last four characters, so "6222000012345678" shows "尾号(5678)". The
                // card number must be at least four characters long.
                activity.bankTailText.setText("尾号(" + cardno.substring(cardno.length() - 4, cardno.length()) + ")");
                ImageLoader.getInstance().displayImage(data.getImg_url(), activity.bankImage);
            }
        }
    }

    static class InvestCheckHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        InvestCheckHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewInvestCheckBean data = (NewInvestCheckBean) msg.obj;
            // The check result is kept for the success page before joining.
            if (data != null) {
                activity.investCheck = data;
                activity.requestJoin();
            } else {
                // A null check result stops the flow here and never calls requestJoin.
                activity.loadingDialog.dismiss();
            }
        }
    }

    static class SuccessHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        SuccessHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String joinMoney = (String) msg.obj;
            // The dialog closes whether or not the join returned an amount. Only a non-null amount
            // opens the success page.
            activity.loadingDialog.dismiss();
            if (joinMoney != null) {
                activity.openSuccessPage(joinMoney);
            }
        }
    }

    /**
     * Copies the server-issued payment fields one-to-one into the pay order.
     */
    private PayOrder buildPayOrder() {
        PayOrder payOrder = new PayOrder();
        // no_agree is the only field not taken from the certification. buildPayOrder reads the
        // payCertification field, so CertificationHandler must store the certification before
        // calling it.
        payOrder.setBusi_partner(payCertification.getBusi_partner());
        payOrder.setNo_order(payCertification.getNo_order());
        payOrder.setDt_order(payCertification.getDt_order());
        payOrder.setName_goods(payCertification.getName_goods());
        payOrder.setNotify_url(payCertification.getNotify_url());
        payOrder.setSign_type(payCertification.getSign_type());
        payOrder.setValid_order(payCertification.getValid_order());
        payOrder.setUser_id(payCertification.getUser_id());
        payOrder.setId_no(payCertification.getId_no());
        payOrder.setAcct_name(payCertification.getAcct_name());
        payOrder.setMoney_order(payCertification.getMoney_order());
        payOrder.setCard_no(payCertification.getCard_no());
        payOrder.setNo_agree("");
        payOrder.setRisk_item(payCertification.getRisk_item());
        payOrder.setOid_partner(payCertification.getOid_partner());
        payOrder.setSign(payCertification.getSign());
        return payOrder;
    }

    static class CertificationHandler extends Handler {
        WeakReference<OrderDanActivity> activityRef;

        CertificationHandler(OrderDanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null certification only closes the dialog, and no payment starts.
            PayCertification data = (PayCertification) msg.obj;
            if (data != null) {
                activity.loadingDialog.dismiss();
                activity.payCertification = data;
                // The order goes to the payment SDK as JSON. Its outcome arrives later on
                // payResultHandler.
                String orderInfo = BaseHelper.toJSONString(activity.buildPayOrder());
                new MobileSecurePayer().payAuth(orderInfo, activity.payResultHandler, 1, activity, false);
            } else {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * These field initializers run when the activity is constructed, before onCreate, so every
     * handler exists before the first request is sent. Each handler holds the activity only
     * weakly.
     */
    TokenHandler tokenHandler = new TokenHandler(OrderDanActivity.this);
    AccountHandler accountHandler = new AccountHandler(OrderDanActivity.this);
    BankHandler bankHandler = new BankHandler(OrderDanActivity.this);
    InvestCheckHandler investCheckHandler = new InvestCheckHandler(OrderDanActivity.this);
    SuccessHandler successHandler = new SuccessHandler(OrderDanActivity.this);
    CertificationHandler certificationHandler = new CertificationHandler(OrderDanActivity.this);

    // 支付回调结果处理
    private Handler payResultHandler = new OrderDanPayResultHandler(this);

}
