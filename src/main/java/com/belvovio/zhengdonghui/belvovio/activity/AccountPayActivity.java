/*
 * Runs the account top-up page: it loads the user's bound card and top-up data, shows a reminder
 * popup when no card is bound, and starts an authenticated payment once the server returns signed
 * order parameters. Token state decides the first step: an expiring token triggers
 * requestVerification, whose result OauthHandler saves before calling requestPayInfo or
 * requestPayCertification according to authMode. Each result returns through a static Handler
 * subclass with a weak activity reference that treats code 0000 as success and otherwise shows the
 * server message or a network error. A card picked on another screen updates the same card views
 * through onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class AccountPayActivity extends AppCompatActivity {
    // 回调请求代码
    private static final int REQUEST_SELECT_CARD = 1, REQUEST_ADD_CARD = 2;
    // 请求模式
    private static final int MODE_CARD_AUTH = 1;

    /**
     * Created in findViews; OauthHandler saves each new token through it.
     */
    TokenPreferences tokenManager;
    String sessionKey;
    private RequestQueue requestQueue;
    private ImageButton  backButton, rightButton;
    private TextView titleView, bankNameText, bankTailText;
    private Button nextButton, myCardButton;
    EditText amountEdit;
    private RelativeLayout addCardArea;
    private LinearLayout cardArea;
    PopupWindow reminderPopup;
    private View popupView;
    ImageView bankIcon;
    /**
     * Taken from the required intent extra user; findViews calls getUsername on it, so launching
     * without that extra fails with a NullPointerException.
     */
    private User user;
    String username;

    /**
     * Filled by BankListHandler on a successful response.
     */
    private List<Bank> bankList;
    String pendingPayment;
    /**
     * Signed order parameters from the server, stored by PayCertificationHandler just before
     * buildPayOrder reads them.
     */
    private PayCertification certification;
    /**
     * Current card, set either from the top-up data or from the card chosen in onActivityResult;
     * BankListHandler matches bank ids against it.
     */
    UserBankCard bankCard;
    PayInfoData payInfo;
    DialogHelper loadingHelper;
    /**
     * When the countdown ends it dismisses progress and opens the transaction details.
     */
    PayCountDownTimer payTimer;
    Oauth_Token oauthToken;
    /**
     * Chooses what OauthHandler does after a token arrives: MODE_CARD_AUTH (1) loads the top-up
     * data, 2 requests the signed order parameters.
     */
    int authMode = MODE_CARD_AUTH;

    // 获取Token
    OauthHandler oAuthHandler = new OauthHandler(this);
    // 获取银行列表
    BankListHandler bankListHandler = new BankListHandler(this);
    // 获取支付验证信息
    PayCertificationHandler certHandler = new PayCertificationHandler(this);
    // 支付信息
    PayInfoHandler payInfoHandler = new PayInfoHandler(this);
    // 支付操作
    private Handler payHandler = createHandler();

    /**
     * Supplies payHandler during field initialization; PayCertificationHandler hands it to
     * payAuth.
     */
    private Handler createHandler() {
        return new AccountPayHandler(this);
    }
    //页面创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pay);
        // 自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        // All setup, including the first network request, happens in findViews, so it runs once
        // per activity instance and not on each resume.
        findViews();
    }

/**
 * Looks up views, reads the user extra, creates the request queue and then starts loading;
 * returning to the page does not reload the top-up data.
 */
private  void findViews() {
    //设置标题
    titleView=(TextView) findViewById(R.id.title_name);
    rightButton=(ImageButton)findViewById(R.id.right_btn);
    // 编辑视图
    nextButton = (Button) findViewById(R.id.account_pay_next_btn);
    bankNameText = (TextView) findViewById(R.id.account_pay__txt1);
    bankTailText = (TextView) findViewById(R.id.account_pay__txt2);
    addCardArea = (RelativeLayout) findViewById(R.id.add_card_area);
    cardArea = (LinearLayout) findViewById(R.id.card_area);
    myCardButton = (Button) findViewById(R.id.my_bank_card_btn1);
    amountEdit = (EditText) findViewById(R.id.account_pay_editText);
    bankIcon = (ImageView) findViewById(R.id.account_pay_icon1);

    titleView.setText("账户充值");
    // The title bar's right button is shown on this page and wired below to
    // AccountPayTransactionClickListener.
    rightButton.setVisibility(View.VISIBLE);
    backButton=(ImageButton)findViewById(R.id.back_btn);

    loadingHelper = new DialogHelper();
    // 获取请求队列
    requestQueue = Volley.newRequestQueue(this);

    // 获取当前用户信息
    Intent intent = getIntent();
    user = (User) intent.getSerializableExtra("user");
    username = user.getUsername();
    sessionKey = AppPrefs.getLoginPassword(this);

    // 初始化Token
    tokenManager = new TokenPreferences();
    // Checked only here: an expiring token leads to requestVerification with authMode
    // MODE_CARD_AUTH, so OauthHandler follows with requestPayInfo; otherwise the stored token is
    // loaded and requestPayInfo runs at once.
    boolean expired = tokenManager.isTokenExpiringSoon(this);
    if (expired) {
        // 需要刷新Token
        authMode = MODE_CARD_AUTH;
        requestVerification();
    } else {
        oauthToken = tokenManager.loadToken(this);
        requestPayInfo();
    }
    // Each click listener is given the activity itself.
    backButton.setOnClickListener(new AccountPayBackClickListener(this));
    nextButton.setOnClickListener(new AccountPaySubmitClick(this));
    rightButton.setOnClickListener(new AccountPayTransactionClickListener(this));
    myCardButton.setOnClickListener(new AccountPayAddCardClick(this));
}
    // 请求新的Token
    final void requestVerification() {
        // Exceptions raised while starting the token request are printed and swallowed; the result
        // arrives in OauthHandler.
        try {
            ApiService api = new ApiService();
            api.getAccessToken(requestQueue, new AccountPayCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 显示提示框
    private void showReminderPopup() {
        // The popup and its view are built on the first call and reused afterwards; the settings
        // below are reapplied on every call.
        if (reminderPopup == null) {
            // 生成弹框窗口
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popupwindow_pay_reminder,
                    null);
            // 确认按钮
            Button okButton = (Button) popupView.findViewById(R.id.btn);
            okButton.setOnClickListener(new AccountPayDismissClickListener(this));
            // 创建弹框窗口
            reminderPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        reminderPopup.setFocusable(true);
        reminderPopup.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions PopupWindow ignores
        // outside touches and the back key without one.
        reminderPopup.setBackgroundDrawable(new BitmapDrawable());

        // 获取屏幕窗口
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // 计算横坐标
        int x = display.getWidth() / 2 - reminderPopup.getWidth() / 2;
        // 显示
        reminderPopup.showAtLocation((View) findViewById(R.id.account_pay_main),
                Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SELECT_CARD changes the page; REQUEST_ADD_CARD and any other code leave it
        // as is.
        switch (requestCode) {
            case REQUEST_SELECT_CARD:
                // data is read only for RESULT_OK, so a cancelled selection keeps the current
                // card.
                if (resultCode == Activity.RESULT_OK) {
                    bankCard = (UserBankCard) data.getSerializableExtra("userBankCard");
                    if (bankCard != null) {
                        cardArea.setVisibility(View.VISIBLE);
                        addCardArea.setVisibility(View.GONE);
                        bankNameText.setText(bankCard.getBank_name());
                        // Keeps the last four characters of the card number, e.g. 123456789 gives
                        // 6789; the number must have at least four characters or substring throws.
                        String tailNumber = bankCard.getBank_num().substring(bankCard.getBank_num().length() - 4,
                                bankCard.getBank_num().length());
                        bankTailText.setText("尾号为" + tailNumber);
                    }
                }
                break;
            case REQUEST_ADD_CARD:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resume only does analytics tracking; the page name must match onPageEnd in onPause.
        MobclickAgent.onPageStart("账户充值");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户充值");
        MobclickAgent.onPause(this);
    }

    /**
     * Handles the token response: on code 0000 it keeps the token in the activity, persists it,
     * and continues according to authMode; any other code is shown as a toast.
     */
    static class OauthHandler extends Handler {

        WeakReference<AccountPayActivity> activityRef;

        OauthHandler(AccountPayActivity activity) {
            activityRef = new WeakReference<AccountPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountPayActivity activity = activityRef.get();
            Oauth result = (Oauth) msg.obj;
            // A null result means the request failed, so loading is dismissed and a network error
            // dialog is shown.
            if (result == null) {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // The string 0000 marks success in every result handler of this class.
            if (result.getCode().equals("0000")) {
                activity.oauthToken = result.getData();
                activity.tokenManager.saveToken(activity, activity.oauthToken);
                if (activity.authMode == MODE_CARD_AUTH) {
                    activity.requestPayInfo();
                }
                if (activity.authMode == 2) {
                    activity.requestPayCertification();
                }
            } else {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 获取账户充值信息
    static class PayInfoHandler extends Handler {

        WeakReference<AccountPayActivity> activityRef;

        PayInfoHandler(AccountPayActivity activity) {
            activityRef = new WeakReference<AccountPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountPayActivity activity = activityRef.get();
            // msg.obj must be a PayInfoResult or null; each path calls dismissAnimDialog before
            // updating the page.
            PayInfoResult result = (PayInfoResult) msg.obj;
            if (result != null) {
                if (result.getCode().equals("0000")) {

                    activity.loadingHelper.dismissAnimDialog();
                    activity.payInfo = result.getData();
                    // With no bound card the reminder popup is shown; with one, the card area
                    // replaces the add-card area and AccountPayImageLoader is started with this
                    // handler and the activity to load the bank icon.
                    if (activity.payInfo != null) {
                        activity.bankCard = activity.payInfo.getBank();
                        if (activity.bankCard != null) {
                            activity.cardArea.setVisibility(View.VISIBLE);
                            activity.addCardArea.setVisibility(View.GONE);
                            activity.bankNameText.setText(activity.bankCard.getBank_name());
                            // Same four-character tail rule as in onActivityResult.
                            String tailNumber = activity.bankCard.getBank_num()
                                    .substring(activity.bankCard.getBank_num().length() - 4, activity.bankCard.getBank_num().length());
                            activity.bankTailText.setText("尾号为" + tailNumber);
                            // 执行图片异步加载
                            AccountPayImageLoader imageLoader = new AccountPayImageLoader(this, activity);
                            imageLoader.start();
                        } else {
                            activity.showReminderPopup();
                        }
                    }

                } else {
                    activity.loadingHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    // 获取充值验证信息
    static class PayCertificationHandler extends Handler {
        WeakReference<AccountPayActivity> activityRef;

        PayCertificationHandler(AccountPayActivity activity) {
            activityRef = new WeakReference<AccountPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountPayActivity activity = activityRef.get();
            PayCertificationResult result = (PayCertificationResult) msg.obj;
            if (result != null) {
                // The certification is stored before buildPayOrder, which reads it field by field.
                if (result.getCode().equals("0000")) {
                    activity.loadingHelper.dismissAnimDialog();
                    activity.certification = result.getData();
                    // 获取支付信息
                    PayOrder order = activity.buildPayOrder();
                    // The order is serialised to JSON and passed to payAuth together with
                    // payHandler, the activity and the arguments 1 and false.
                    String strOrder = BaseHelper.toJSONString(order);
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // 支付,验证身份信息
                    msp.payAuth(strOrder, activity.payHandler, 1, activity, false);

                } else {
                    activity.loadingHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    // 获取银行列表
    static class BankListHandler extends Handler {

        WeakReference<AccountPayActivity> activityRef;

        BankListHandler(AccountPayActivity activity) {
            activityRef = new WeakReference<AccountPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountPayActivity activity = activityRef.get();
            BankResult result = (BankResult) msg.obj;
            if (result != null) {
                if (result.getCode().equals("0000")) {
                    activity.loadingHelper.dismissAnimDialog();
                    activity.bankList = result.getData();
                    // Icons are loaded only when a card is already known; every bank whose id
                    // equals the card's bank id starts its own BankImageLoadThread, so repeated
                    // ids start several.
                    if (activity.bankCard != null) {
                        for (Bank bank : activity.bankList) {
                            if (activity.bankCard.getBank_id().equals(bank.getBank_id())) {
                                BankImageLoadThread loadThread = new BankImageLoadThread(this, bank, activity);
                                loadThread.start();
                            }
                        }
                    }
                } else {
                    activity.loadingHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            }
        }
    }

    // 加载充值信息
    private void requestPayInfo() {
        // The full-screen loading shown here is dismissed by PayInfoHandler on each of its paths.
        loadingHelper.showFullScreenLoading(this);
        try {
            ApiService api = new ApiService();
            api.getChargeIndex(requestQueue, new AccountPayPayInfoCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 获取充值验证信息
    final void requestPayCertification() {
        // Same loading pattern; PayCertificationHandler dismisses it on each path before starting
        // the payment.
        loadingHelper.showFullScreenLoading(this);
        try {
            ApiService api = new ApiService();
            api.getChargeParameters(requestQueue, new AccountPayRequest(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // 请求银行列表
    private void requestBankList() {
        // Exceptions raised while starting the request are printed and swallowed; results go to
        // BankListHandler via the callback.
        try {
            ApiService api = new ApiService();
            api.getBanks(requestQueue, new AccountPayBankCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 生成充值订单
    private PayOrder buildPayOrder() {
        // Copies the server-signed fields one to one into a PayOrder, so certification must
        // already be set by a successful PayCertificationHandler result; no_agree is the only
        // field not taken from it.
        PayOrder order = new PayOrder();
        order.setBusi_partner(certification.getBusi_partner());
        order.setNo_order(certification.getNo_order());
        order.setDt_order(certification.getDt_order());
        order.setName_goods(certification.getName_goods());
        order.setNotify_url(certification.getNotify_url());
        order.setSign_type(certification.getSign_type());
        Log.i("hcyd", "sign_type=" + certification.getSign_type());
        order.setValid_order(certification.getValid_order());
        order.setUser_id(certification.getUser_id());
        order.setId_no(certification.getId_no());
        order.setAcct_name(certification.getAcct_name());
        order.setMoney_order(certification.getMoney_order());
        order.setCard_no(certification.getCard_no());
        order.setNo_agree("");
        order.setRisk_item(certification.getRisk_item());
        order.setOid_partner(certification.getOid_partner());
        order.setSign(certification.getSign());
        Log.i("hcyd", "sign=" + certification.getSign());
        return order;
    }

    // 关闭Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the page; repeated events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 计时器
    class PayCountDownTimer extends CountDownTimer {
        /**
         * A non-static inner class, so it uses the activity's loadingHelper and username directly;
         * onTick does nothing, only the end of the countdown matters.
         */
        public PayCountDownTimer(long millis, long interval) {
            super(millis, interval);
        }

        @Override
        public void onFinish() {
            // 关闭对话框
            loadingHelper.dismissProgress();
            // 跳转到交易明细界面
            Intent intent = new Intent();
            // Opens TransactionDetailsActivity with the username and type 1, then shows a success
            // toast; this page itself is not finished.
            intent.putExtra("username", username);
            // 账户类型
            intent.putExtra("type", "1");
            intent.setClass(AccountPayActivity.this, TransactionDetailsActivity.class);
            startActivity(intent);
            Toast.makeText(AccountPayActivity.this, "充值成功!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onTick(long arg0) {

        }
    }

}
