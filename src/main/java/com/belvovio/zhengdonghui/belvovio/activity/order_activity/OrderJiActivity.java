/*
 * Runs the order-confirmation screen for one fixed-term investment: it reads the product bean and
 * the amount from the launching Intent, asks the server for account data on every resume, and lays
 * out balance, coupon, bank card and the amount still owed. Server results reach the nested
 * Handler subclasses as Message objects whose obj is cast to the expected bean. Each handler keeps
 * only a WeakReference to the activity and writes its fields directly. On the payment path, the
 * password dialog's onConfirm calls submitPayment, then InvestCheckHandler calls
 * requestFixedShare, then ShareHandler calls navigateToSuccess, which opens one of two result
 * screens.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewFixedInVestCheckBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFixedShareBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestBean;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * Implements PasswordKeyboardDialog.KeyboardCallback, so the password dialog reports confirm,
 * clear and dismiss back through onConfirm, onClear and onDismiss below.
 */
public class OrderJiActivity extends AppCompatActivity implements PasswordKeyboardDialog.KeyboardCallback {

    /**
     * Passed to the PasswordKeyboardDialog constructor in showPayPasswordDialog as its mode
     * argument.
     */
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;

    /**
     * 加载框
     */
    DialogHelper loadingHelper;

    /**
     * Assigned a new TokenPreferences in onCreate.
     */
    private TokenPreferences resultHelper;

    /**
     * token
     */
    private Oauth_Token oauthToken;

    /**
     * Set by InvestCheckHandler and forwarded as the "data" extra by navigateToSuccess, so it must
     * be filled before the share step finishes.
     */
    private NewFixedInVestCheckBean investCheckData;

    /**
     * Set by ShareHandler just before navigateToSuccess reads its redpack status;
     * navigateToSuccess dereferences it without a null check.
     */
    private NewFixedShareBean shareData;

    /**
     * 账户工具类的数据
     */
    NewAccountToolBean accountData;

    /**
     * 用户选择的卡卷
     */
    NewAccountToolBean.ListBean selectedCoupon;

    /**
     * Created lazily by showPayPasswordDialog and reset to null by onDismiss, so a null value
     * means no dialog is currently built.
     */
    private PasswordKeyboardDialog payPasswordDialog;

    /**
     * 银行卡号id
     */
    String bankCardId;

    /**
     * 密码加密后的字符串
     */
    String encryptedPassword;

    /**
     * 计时器
     */
    ResendCodeTimer resendTimer;

    /**
     * Filled by PayAuthHandler and read by buildPayOrder, which dereferences it for every field,
     * so buildPayOrder is only safe to call after this is set.
     */
    private PayCertification payCertification;

    private int state = 1;

    /**
     * 账户Handler
     */
    AccountHandler accountHandler;
    /**
     * Handles account-tool results. what 0 is the full screen refresh after loadAccountInfo; what
     * 1 only checks whether the balance now covers the investment and, if so, opens the password
     * dialog.
     */
    static class AccountHandler extends Handler {
        WeakReference<OrderJiActivity> activityRef;
        AccountHandler(OrderJiActivity activity) {
            this.activityRef = new WeakReference<OrderJiActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The WeakReference lets a finished activity be collected while a message is still
            // queued; a cleared reference makes the message a no-op.
            OrderJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    final NewAccountToolBean strResult = (NewAccountToolBean) msg.obj;
                    if (strResult != null) {
                        activity.accountData = strResult;
                        // A zero balance arrives as the string "0" and is padded for display, so
                        // "0" shows as "￥0.00" while other values are shown exactly as received.
                        if (activity.accountData.getAvailable_money().equals("0")) {
                            activity.balanceText.setText("￥" + activity.accountData.getAvailable_money() + ".00");
                        } else {
                            activity.balanceText.setText("￥" + activity.accountData.getAvailable_money());
                        }
                        // With no coupon chosen, the coupon row reflects the server's coupon
                        // count; a count of "0" disables the row so it cannot be tapped.
                        if (activity.selectedCoupon == null){
                            if (activity.accountData.getCoupon_num().equals("0")) {
                                activity.couponText.setText("暂无优惠券可用");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_gray));
                                activity.couponLayout.setEnabled(false);
                            }else {
                                activity.couponLayout.setEnabled(true);
                                activity.couponText.setText("您有"+activity.accountData.getCoupon_num()+"张优惠券");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                            }
                        }else {
                            // Coupon type "3" is shown with a rate, so the amount to pay stays
                            // equal to investMoney; any other type is shown with a money value
                            // that is subtracted from the investment.
                            if (activity.selectedCoupon.getType().equals("3")) {
                                activity.couponText.setText(activity.selectedCoupon.getRate() + "%  加息券");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                                activity.payAmount = activity.investMoney;
                                activity.payAmountText.setText("￥" + activity.investMoney);
                                activity.subtotalText.setText("-￥" + activity.investMoney);
                            } else {
                                activity.couponText.setText(activity.selectedCoupon.getMoney() + "元  抵用券");
                                activity.couponText.setTextColor(activity.getResources().getColor(R.color.app_theme_orange));
                                // For example investMoney "1000" and coupon money "50" give 1000.0
                                // - 50.0 = 950.0, stored as the string "950.0" because a double is
                                // concatenated with "".
                                activity.payAmount = (Double.parseDouble(activity.investMoney)-Double.parseDouble(activity.selectedCoupon.getMoney()))+"";
                                activity.payAmountText.setText("￥" + activity.payAmount);
                            }
                        }
                        // Amounts are compared as doubles. If the balance covers payAmount, only
                        // the balance is used. Otherwise the bank card is fetched and the
                        // shortfall is shown, e.g. payAmount 950.0 with balance 300 needs 650.0,
                        // formatted by InputUtils.formatTwoDecimals.
                        if (Double.parseDouble(activity.payAmount) <= Double.parseDouble(activity.accountData.getAvailable_money())){
                            // Balance alone covers the order: the balance box is ticked, the
                            // subtotal equals the full payAmount, and the recharge path is hidden
                            // in favour of the invest button.
                            activity.balanceCheckBox.setChecked(true);
                            activity.subtotalText.setText("- ￥"+activity.payAmount);
                            activity.needMoneyLayout.setVisibility(View.GONE);
                            activity.rechargeButton.setVisibility(View.GONE);
                            activity.investButton.setVisibility(View.VISIBLE);
                            activity.loadingHelper.dismissProgress();
                        }else {
                            // Starts the bank-card request; BankCardHandler later fills the card
                            // row and dismisses the progress dialog that is still showing from
                            // this branch.
                            activity.requestBankCardInfo();
                            activity.needMoneyLayout.setVisibility(View.VISIBLE);
                            activity.rechargeButton.setVisibility(View.VISIBLE);
                            activity.investButton.setVisibility(View.GONE);
                            // When the balance is "0" it contributes nothing, so its box is left
                            // unticked and the subtotal is not overwritten with a zero deduction.
                            if (activity.accountData.getAvailable_money().equals("0")) {
                                activity.balanceCheckBox.setChecked(false);
                            } else {
                                activity.balanceCheckBox.setChecked(true);
                                activity.subtotalText.setText("- ￥"+activity.accountData.getAvailable_money());
                            }
                            activity.bankCheckBox.setChecked(true);
                            double needPay = Double.parseDouble(activity.payAmount)-Double.parseDouble(activity.accountData.getAvailable_money());
                            activity.needMoneyText.setText("￥"+ InputUtils.formatTwoDecimals(needPay+""));
                        }
                        // Both boxes are disabled after being set, so the user sees the chosen
                        // sources but cannot change them.
                        activity.balanceCheckBox.setEnabled(false);
                        activity.bankCheckBox.setEnabled(false);
                    } else {
                        activity.loadingHelper.dismissProgress();
                    }
                    break;
                }
                // This case compares the fresh balance with investMoney, not with payAmount, and
                // does nothing further when the balance is still short.
                case 1: {
                    activity.loadingHelper.dismissProgress();
                    final NewAccountToolBean strResult = (NewAccountToolBean) msg.obj;
                    if (strResult != null){
                        if (Double.parseDouble(strResult.getAvailable_money())>=Double.parseDouble(activity.investMoney)){
                            activity.accountData = strResult;
                            activity.rechargeButton.setVisibility(View.GONE);
                            activity.investButton.setVisibility(View.VISIBLE);
                            activity.showPayPasswordDialog();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 银行卡Handler
     */
    BankCardHandler bankCardHandler;
    /**
     * Fills the bank-card row from a NewBankDataBean and always dismisses the progress dialog,
     * whether or not a card arrived.
     */
    static class BankCardHandler extends Handler {
        WeakReference<OrderJiActivity> activityRef;
        BankCardHandler(OrderJiActivity activity) {
            this.activityRef = new WeakReference<OrderJiActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            OrderJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final NewBankDataBean strResult = (NewBankDataBean) msg.obj;
            activity.loadingHelper.dismissProgress();
            if (strResult != null) {
                // The card id is kept in bankCardId for later use by this activity.
                activity.bankCardId = strResult.getId();
                activity.bankNameText.setText(strResult.getBank_name());
                String bankNumOrigin = strResult.getBank_num();
                // Shows only the last four digits of the card number, e.g. "6222020012345678" is
                // displayed as "尾号(5678)".
                activity.bankTailText.setText("尾号(" + bankNumOrigin.substring(bankNumOrigin.length() - 4, bankNumOrigin.length()) + ")");
                ImageLoader.getInstance().displayImage(strResult.getImg_url(),activity.bankImage);
            }
        }
    }

    /**
     * 投资检测结果Handler
     */
    InvestCheckHandler investCheckHandler;
    /**
     * A non-null investment-check result is stored and immediately chains into the share request;
     * the progress dialog stays up across both requests and is dismissed only on failure here.
     */
    static class InvestCheckHandler extends Handler {
        WeakReference<OrderJiActivity> activityRef;
        InvestCheckHandler(OrderJiActivity activity) {
            this.activityRef = new WeakReference<OrderJiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final NewFixedInVestCheckBean strResult = (NewFixedInVestCheckBean) msg.obj;
            if (strResult != null) {
                activity.investCheckData = strResult;
                activity.requestFixedShare();
            }else {
                activity.loadingHelper.dismissProgress();
            }
        }
    }

    /**
     * 分享数据Handler
     */
    ShareHandler shareHandler;
    /**
     * Final step of the payment chain: on success it stores the share data, dismisses the progress
     * dialog and moves to the success screen; on null it only dismisses the dialog.
     */
    static class ShareHandler extends Handler {
        WeakReference<OrderJiActivity> activityRef;
        ShareHandler(OrderJiActivity activity) {
            this.activityRef = new WeakReference<OrderJiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final NewFixedShareBean strResult = (NewFixedShareBean) msg.obj;
            if (strResult != null) {
                // shareData must be assigned before navigateToSuccess runs, because that method
                // reads its redpack status.
                activity.shareData = strResult;
                activity.loadingHelper.dismissProgress();
                activity.navigateToSuccess();
            }else {
                activity.loadingHelper.dismissProgress();
            }
        }
    }

    /**
     * 支付验证Handler
     */
    PayAuthHandler payAuthHandler;
    /**
     * Receives a PayCertification, stores it so buildPayOrder can read it, and hands the
     * serialized order to MobileSecurePayer.
     */
    static class PayAuthHandler extends Handler {
        WeakReference<OrderJiActivity> activityRef;
        PayAuthHandler(OrderJiActivity activity) {
            this.activityRef = new WeakReference<OrderJiActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            OrderJiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final PayCertification strResult = (PayCertification) msg.obj;
            if (strResult != null) {
                activity.loadingHelper.dismissProgress();
                activity.payCertification = strResult;
                String orderInfo = BaseHelper.toJSONString(activity.buildPayOrder());
                MobileSecurePayer msp = new MobileSecurePayer();
                // mainHandler is passed as the handler argument and 1 as the message code, and the
                // activity itself is given as the context.
                msp.payAuth(orderInfo, activity.mainHandler, 1, activity, false);
            } else {
                activity.loadingHelper.dismissProgress();
            }
        }

    }

    /**
     * 主线程的handler
     */
    private Handler mainHandler;

    /**
     * All handlers are built in the constructor, so each binds to the looper of the thread that
     * creates the activity, which for an Activity is the main thread; their handleMessage bodies
     * can therefore touch views.
     */
    public OrderJiActivity() {
        accountHandler = new AccountHandler(this);
        bankCardHandler = new BankCardHandler(this);
        investCheckHandler = new InvestCheckHandler(this);
        shareHandler = new ShareHandler(this);
        payAuthHandler = new PayAuthHandler(this);
        mainHandler = createHandler();
    }

    /**
     * Pay results use an OrderJiPayResultHandler rather than one of the nested classes above.
     */
    private Handler createHandler() {
        return new OrderJiPayResultHandler(this);
    }

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView orderTitleText;
    private TextView orderMoneyText;
    private TextView payAmountText;
    private TextView balanceText;
    private TextView couponText;
    private TextView needMoneyText;
    private TextView subtotalText;
    private CheckBox balanceCheckBox;
    private CheckBox bankCheckBox;
    private Button investButton;
    private Button rechargeButton;

    private LinearLayout needMoneyLayout;
    private RelativeLayout couponLayout;
    private ImageView bankImage;
    private ImageView orderImage;
    private TextView bankNameText;
    private TextView bankTailText;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 投资金额
     */
    String investMoney;

    /**
     * 实际支付金额
     */
    String payAmount;

    private RequestQueue requestQueue;

    /**
     * The request code tested in onActivityResult when a coupon is picked.
     */
    private final int couponRequestCode = 21;

    /**
     * Read in onCreate for the product name and in both account requests for the borrow id, so the
     * launching Intent must supply the "fixedDebtDetail" extra.
     */
    NewInvestBean investBean = null;

    @Override
    protected void onCreate(@android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Shows only a custom view in the action bar, so the default title is replaced by the
        // titlebar_normal_new layout set next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //可用自定义的View 更改标题栏的样式
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        titleText.setText("投资订单");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new OrderJiCloseListener(this));

        Intent intent = getIntent();
        // The product bean comes from the "fixedDebtDetail" extra and the amount from "money";
        // both are used without null checks.
        investBean = (NewInvestBean) intent.getSerializableExtra("fixedDebtDetail");
        investMoney = intent.getStringExtra("money");

        productName = investBean.getName();
        // payAmount starts equal to the invested amount and only changes once a money-type coupon
        // is applied.
        payAmount = investMoney;

        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(OrderJiActivity.this);
        resultHelper = new TokenPreferences();
        // initViews reads productName and investMoney, so it must run after both are read from the
        // Intent.
        initViews();
        resultHelper = new TokenPreferences();
        // The progress dialog shown here is dismissed by AccountHandler or BankCardHandler once
        // the first account load in onResume completes.
        loadingHelper.showProgress(OrderJiActivity.this);
    }

    /**
     * Binds every view field and sets the parts that never change: product name, invested amount
     * and the product image.
     */
    public void initViews() {
        orderImage = (ImageView)findViewById(R.id.order_img);
        orderTitleText = (TextView)findViewById(R.id.order_title);
        orderMoneyText = (TextView)findViewById(R.id.order_money);
        payAmountText = (TextView)findViewById(R.id.order_zhifu);
        balanceText = (TextView)findViewById(R.id.order_yue);
        couponText = (TextView)findViewById(R.id.order_coupon);
        needMoneyText = (TextView)findViewById(R.id.order_need);
        subtotalText = (TextView)findViewById(R.id.order_xiaoji);
        balanceCheckBox = (CheckBox)findViewById(R.id.order_check01);
        bankCheckBox = (CheckBox)findViewById(R.id.order_check02);

        needMoneyLayout = (LinearLayout)findViewById(R.id.order_needmoney);
        bankImage = (ImageView)findViewById(R.id.order_bankimg);
        bankNameText = (TextView)findViewById(R.id.order_bankName);
        bankTailText = (TextView)findViewById(R.id.order_weihao);
        couponLayout = (RelativeLayout)findViewById(R.id.order_couponnew);
        investButton = (Button)findViewById(R.id.order_touzi);
        rechargeButton = (Button)findViewById(R.id.order_chong);

        //对需要直接设置的数据进行赋值
        orderTitleText.setText(productName);
        orderMoneyText.setText("￥"+ investMoney);
        orderImage.setBackgroundResource(R.mipmap.order_ji);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("鸡宝宝投资订单");
        MobclickAgent.onResume(this);
        // onActivityResult runs before onResume, so a coupon picked on the coupon screen has
        // already updated payAmount when this line redraws it.
        payAmountText.setText("￥"+payAmount);
        //账户综合数据
        loadAccountInfo();
        //选择优惠券
        couponLayout.setOnClickListener(new OrderJiCouponClickListener(this));
        //支付
        investButton.setOnClickListener(new OrderJiPayClickListener(this));
        //充值数据刷新
        rechargeButton.setOnClickListener(new OrderJiRefreshClickListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("鸡宝宝投资订单");
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the account-tool query with type=0; the plain query string includes the user name,
     * invested amount and product id and is encrypted by ApiClient.encryptWithTokenKeys before
     * sending.
     */
    private void loadAccountInfo() {
        String data = "username="+ AppPrefs.getUserInfo(OrderJiActivity.this).getUsername()+"&type=0"+"&coupon_type=1"+
                "&pro_id=1"+"&invest_money="+ investMoney +"&borrow_id="+investBean.getId();
        try {
            new ApiClient().requestAccountTool(OrderJiActivity.this, ApiClient.encryptWithTokenKeys(OrderJiActivity.this, data), requestQueue, new OrderJiOrderCallback(OrderJiActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query as loadAccountInfo but with type=1 and a different callback class;
     * ResendCodeTimer.onFinish is the caller shown here.
     */
    private void reloadAccountInfo() {
        String data = "username="+ AppPrefs.getUserInfo(OrderJiActivity.this).getUsername()+"&type=1"+"&coupon_type=1"+
                "&pro_id=1"+"&invest_money="+ investMoney +"&borrow_id="+investBean.getId();
        try {
            new ApiClient().requestAccountTool(OrderJiActivity.this, ApiClient.encryptWithTokenKeys(OrderJiActivity.this, data), requestQueue, new OrderJiOrderBackupCallback(OrderJiActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and starts the investment request; the encrypted password goes
     * into the OrderJiInvestCheckRequest callback object along with the activity.
     */
    public void submitPayment(String encryptedPwd) {
        loadingHelper.showProgress(OrderJiActivity.this);
        try {
            new ApiClient().requestFixedInvest(OrderJiActivity.this, requestQueue, new OrderJiInvestCheckRequest(this, encryptedPwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by InvestCheckHandler once the investment check succeeds; its result reaches
     * ShareHandler, the last step of the chain.
     */
    public void requestFixedShare() {
        try {
            new ApiClient().requestFixedShare(OrderJiActivity.this, requestQueue, new OrderJiInvestRequest(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by AccountHandler when the balance is short, so the card row is only loaded when a
     * card payment is needed.
     */
    public void requestBankCardInfo() {
        try {
            new ApiClient().requestBankData(OrderJiActivity.this, requestQueue, new OrderJiBankCallback(OrderJiActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog before querying the account status through an AddBankCallback.
     */
    public void requestInvestCheck() {
        loadingHelper.showProgress(OrderJiActivity.this);
        try {
            new ApiClient().requestAccountStatus(OrderJiActivity.this, requestQueue, new AddBankCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the server's payment certificate field by field into a PayOrder for
     * MobileSecurePayer; it requires payCertification to be set first, which PayAuthHandler does.
     */
    private PayOrder buildPayOrder() {
        PayOrder order = new PayOrder();
        order.setBusi_partner(payCertification.getBusi_partner());
        order.setNo_order(payCertification.getNo_order());
        order.setDt_order(payCertification.getDt_order());
        order.setName_goods(payCertification.getName_goods());
        order.setNotify_url(payCertification.getNotify_url());
        order.setSign_type(payCertification.getSign_type());
        Log.i("hcyd", "sign_type=" + payCertification.getSign_type());
        order.setValid_order(payCertification.getValid_order());
        order.setUser_id(payCertification.getUser_id());
        order.setId_no(payCertification.getId_no());
        order.setAcct_name(payCertification.getAcct_name());
        order.setMoney_order(payCertification.getMoney_order());
        order.setCard_no(payCertification.getCard_no());
        order.setNo_agree("");
        order.setRisk_item(payCertification.getRisk_item());
        order.setOid_partner(payCertification.getOid_partner());
        order.setSign(payCertification.getSign());
        Log.i("hcyd", "sign=" + payCertification.getSign());
        return order;
    }


    /**
     * Requests other than couponRequestCode, and coupon results other than RESULT_OK, are ignored,
     * leaving any earlier coupon choice in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case couponRequestCode:
                if (resultCode==RESULT_OK){
                    selectedCoupon = (NewAccountToolBean.ListBean)data.getSerializableExtra("coupon");
                    if (selectedCoupon!=null){
                        // Mirrors the coupon branch in AccountHandler: type "3" is shown as a rate
                        // and payAmountText shows investMoney, while other types subtract their
                        // money value from the investment.
                        if (selectedCoupon.getType().equals("3")){
                            couponText.setText(selectedCoupon.getRate()+ "%" + "  加息券");
                            couponText.setTextColor(getResources().getColor(R.color.app_theme_orange));
                            payAmountText.setText("￥"+investMoney);
                        }else {
                            couponText.setText(selectedCoupon.getMoney() + "元" + "  抵用券");
                            couponText.setTextColor(getResources().getColor(R.color.app_theme_orange));
                            // The account reload in onResume then re-runs the balance check
                            // against this new payAmount.
                            payAmount = (Double.parseDouble(investMoney)-Double.parseDouble(selectedCoupon.getMoney()))+"";
                            payAmountText.setText("￥"+payAmount);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Closes the password dialog if one is still built, then picks the result screen: redpack
     * status "1" opens OrderSuccessHongJiActivity, any other status OrderSuccessJiActivity, and
     * both get the same three extras.
     */
    public void navigateToSuccess() {
        if (payPasswordDialog != null)
            payPasswordDialog.dismiss();
        if (shareData.getRedpack().getStatus().equals("1")){
            Intent hongjiSuccess = new Intent(OrderJiActivity.this,OrderSuccessHongJiActivity.class);
            hongjiSuccess.putExtra("share",shareData);
            hongjiSuccess.putExtra("data",investCheckData);
            // The "time" extra joins the term and its unit into one string.
            hongjiSuccess.putExtra("time",investBean.getTerm()+investBean.getTerm_unit());
            startActivity(hongjiSuccess);
        }else{
            Intent hongjiSuccess = new Intent(OrderJiActivity.this,OrderSuccessJiActivity.class);
            hongjiSuccess.putExtra("share",shareData);
            hongjiSuccess.putExtra("data",investCheckData);
            hongjiSuccess.putExtra("time",investBean.getTerm()+investBean.getTerm_unit());
            startActivity(hongjiSuccess);
        }
    }

    /**
     * 支付密码弹框
     */
    final void showPayPasswordDialog() {
        if (payPasswordDialog == null) {
            payPasswordDialog = new PasswordKeyboardDialog(this, STATE_ONE, this);
            payPasswordDialog.show();
        } else {
            payPasswordDialog.show();
        }
    }

    /**
     * 隐藏系统输入法
     */
    private void hideKeyboard(EditText editText) {
        // Asks the input method service to hide the soft keyboard shown for the given EditText's
        // window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The password is encoded with PasswordEncoder.encode and the result is kept in
     * encryptedPassword; encode is called a second time to produce the argument to submitPayment.
     */
    @Override
    public void onConfirm(String password) {
        encryptedPassword = PasswordEncoder.encode(password);
        submitPayment(PasswordEncoder.encode(password));
    }

    /**
     * The dialog's clear action opens FindPasswordFirstActivity with "ctl" set to "pay".
     */
    @Override
    public void onClear() {
        Intent intent = new Intent();
        intent.putExtra("ctl", "pay");
        intent.setClass(this, FindPasswordFirstActivity.class);
        startActivity(intent);
    }

    /**
     * Clears the typed digits and drops the reference, so the next showPayPasswordDialog builds a
     * new dialog.
     */
    @Override
    public void onDismiss() {
        payPasswordDialog.clearInput();
        payPasswordDialog = null;
    }

    /**
     * A CountDownTimer that does nothing on each tick and reloads account data with
     * reloadAccountInfo when it finishes.
     */
    class ResendCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            reloadAccountInfo();
        }
    }

    /**
     * Handles only the first Back press, with repeat count 0, by finishing this screen; held-key
     * repeats and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //具体功能键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
