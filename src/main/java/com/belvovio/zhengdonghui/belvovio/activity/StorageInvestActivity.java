/*
 * Drives the screen where a user invests in one storage product, from loading the account balance
 * to confirming the investment. onResume reads the product and user from the launching Intent and
 * calls bindData. bindData fills the product fields, then either fetches an OAuth token first
 * (when the saved one has expired) or goes straight to the account-info request. Replies are read
 * from msg.obj by four static Handler subclasses that reach the activity through a WeakReference,
 * and OauthHandler saves the new token and then resumes whichever request pendingAction names. A
 * successful invest check stores investCheck and opens the checkout popup, and the invest result
 * handler shows either a red-pack share or a success dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import com.belvovio.zhengdonghui.belvovio.bean.StorageAccount;
import com.belvovio.zhengdonghui.belvovio.bean.StorageAccountResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetail;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestCheck;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestCheckResult;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestData;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCoupon;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.WeakReference;

public class StorageInvestActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to read the chosen CurrentCoupon from the
     * "coupon" extra of a RESULT_OK reply.
     */
    static final int REQUEST_COUPON = 1;
    /**
     * Values for pendingAction, the request OauthHandler resumes once a fresh token is saved:
     * ACTION_SHARE leads to requestInvestConfirm, ACTION_CHECKOUT to requestInvestCheck and
     * ACTION_INVEST to requestInvest; pendingAction starts as ACTION_SHARE.
     */
    private static final int ACTION_SHARE = 1;
    private static final int ACTION_CHECKOUT = 2;
    private static final int ACTION_INVEST = 3;

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView storageNameText; // 产品名称
    private TextView surplusMoneyText; // 剩余金额
    private TextView availableMoneyText; // 可用余额
    private TextView couponText; // 优惠券
    private TextView unitPriceText; // 起投金额
    private Button minusButton; // 减号
    private Button addButton; // 加号
    private Button investButton;
    private ImageButton agreeButton;
    private Button confirmButton;
    // popupWindow气泡物件
    private View popupView;
    PopupWindow popupWindow;
    // dialogs
    DialogHelper uiHelper;
    // token helper for accessing web apis
    TokenPreferences authHelper;
    private RequestQueue requestQueue;
    // 产品详细信息
    StorageDetail storageDetail;
    // 用户名密码参数
    String username;
    String userKey;
    // 用户信息
    private User user;
    // OAuth2数据
    Oauth_Token oauthToken;
    // 用户资金账户信息
    private StorageAccount storageAccount;
    // 优惠券 传递的Model
    CurrentCoupon selectedCoupon;
    // 起投单价与最低投资金额
    int unitPrice = 100;
    int minAmount = 100;
    /**
     * Umeng share service; onActivityResult forwards SSO callbacks to it, and the invest result
     * handler passes it to the red-pack share popup.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    // 获取token后要继续执行的请求
    int pendingAction = ACTION_SHARE;
    EditText investAmountEdit;
    EditText amountEditText;
    /**
     * Set to this in onCreate and used where the activity is passed explicitly, such as the
     * security prompts and the invest progress view.
     */
    private StorageInvestActivity activity;
    boolean isChecked = false;
    // handlers
    OauthHandler oauthHandler = new OauthHandler(this);
    /**
     * Each handler is created during field initialisation with this activity and keeps it only
     * through a WeakReference, so a queued message does not hold the activity strongly.
     */
    StorageInvestResultHandler investResultHandler = new StorageInvestResultHandler(this);
    StorageInvestCheckHandler checkHandler = new StorageInvestCheckHandler(this);
    StorageAccountHandler accountHandler = new StorageAccountHandler(this);
    // POJO holding investment information
    private StorageInvestCheck investCheck;
    // 红包
    private RedPack redPack;

    /**
     * Only wires views and listeners; data loading is left to onResume, which runs after this and
     * again every time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_storage_invest);
        // 取消ActionBar自带的ActionBar布局，使用自己自定义的ActionBar布局
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("我要投标");
        rightButton.setVisibility(View.GONE);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.debt_invest_btn1_selector));
        backButton = (ImageButton) findViewById(R.id.back_btn);
        storageNameText = (TextView) findViewById(R.id.storage_invest_txt1);
        surplusMoneyText = (TextView) findViewById(R.id.storage_invest_txt2);
        availableMoneyText = (TextView) findViewById(R.id.storage_invest_txt3);
        couponText = (TextView) findViewById(R.id.storage_invest_txt5);
        amountEditText = (EditText) findViewById(R.id.storage_invest_txt6);
        unitPriceText = (TextView) findViewById(R.id.storage_invest_txt7);
        minusButton = (Button) findViewById(R.id.storage_invest_minus_btn);
        addButton = (Button) findViewById(R.id.storage_invest_add_btn);
        agreeButton = (ImageButton) findViewById(R.id.storage_invest_btn3);
        investButton = (Button) findViewById(R.id.storage_invest_btn1);
        investAmountEdit = (EditText) findViewById(R.id.storage_invest_edit1);
        confirmButton = (Button) findViewById(R.id.storage_invest_btn4);

        // Each listener is its own class constructed with this activity rather than an anonymous
        // inner class.
        backButton.setOnClickListener(new StorageInvestCloseListener(this));
        minusButton.setOnClickListener(new StorageInvestDecreaseListener(this));
        amountEditText.setOnTouchListener(new StorageInvestTouchListener(this));
        amountEditText.addTextChangedListener(new StorageInvestTextWatcher(this));
        addButton.setOnClickListener(new StorageInvestIncreaseListener(this));
        investButton.setOnClickListener(new StorageInvestCouponListener(this));
        confirmButton.setOnClickListener(new StorageInvestSubmitListener(this));
        agreeButton.setOnClickListener(new StorageInvestForgotPasswordListener(this));
    }

    /**
     * Handles two kinds of results: Umeng SSO authorization for sharing, and the coupon selection
     * tagged REQUEST_COUPON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SSO handler lookup runs before the switch for every request code, so a share login
        // result is delivered even though the switch only recognises REQUEST_COUPON.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_COUPON: {
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK reply replaces the coupon, so a cancelled picker keeps the
                    // previous selection; once selectedCoupon is set, StorageAccountHandler stops
                    // overwriting couponText with the coupon count.
                    selectedCoupon = (CurrentCoupon) data.getSerializableExtra("coupon");
                    if (selectedCoupon != null) {
                        // For a coupon whose getMoney() is 20 the label becomes "20元抵用券".
                        couponText.setText(selectedCoupon.getMoney() + "元抵用券");
                    }
                }
                return;
            }
        }
    }

    /**
     * Because onResume runs after onActivityResult, returning from the coupon picker rebuilds the
     * queue, rereads the Intent and calls bindData again, which reloads the account while keeping
     * the chosen coupon label.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // A new DialogHelper and Volley queue are made on each resume, and the handlers use
        // whichever uiHelper is current when their reply arrives.
        uiHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        // 产品详细信息
        storageDetail = (StorageDetail) intent.getSerializableExtra("storageDetail");
        user = (User) intent.getSerializableExtra("user");
        // The Intent must carry a non-null "user" extra, or getUsername() throws a
        // NullPointerException before any view is bound.
        username = user.getUsername();
        // username and userKey are kept for hasVerifiedAccount, which passes them to
        // SecurityPrompts.
        userKey = AppPrefs.getLoginPassword(this);

        bindData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示投标界面
     */
    private void showCheckoutPopup() {
        // Builds the checkout confirmation popup from investCheck; StorageInvestCheckHandler calls
        // it only after storing a non-null check result.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popupwindow_fixed_invest_checkout, null);
        // popup widgets
        Button confirmPayButton = (Button) popupView.findViewById(R.id.checkout_btn1);
        ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.checkout_btn2);
        TextView amountText = (TextView) popupView.findViewById(R.id.checkout_txt4);
        TextView couponMoneyText = (TextView) popupView.findViewById(R.id.checkout_txt7_money);
        TextView expectedText = (TextView) popupView.findViewById(R.id.checkout_txt8_money);
        TextView accountText = (TextView) popupView.findViewById(R.id.checkout_txt10_money);
        // Amounts are shown as given by investCheck, each prefixed with ￥.
        amountText.setText("￥" + investCheck.getInvest_money());
        // With no coupon picked the line reads ￥0.00 regardless of investCheck.getCoupon_money();
        // with one it gets a minus sign, so a coupon money of 20 shows "￥-20".
        if (selectedCoupon == null) {
            couponMoneyText.setText("￥0.00");
        } else {
            couponMoneyText.setText("￥-" + investCheck.getCoupon_money());
        }
        expectedText.setText("￥" + investCheck.getExpectedinfo());
        accountText.setText("￥" + investCheck.getAccount_money());

        // Confirm and close listeners are built with this activity, and the popup itself is kept
        // in the package-visible popupWindow field.
        confirmPayButton.setOnClickListener(new StorageInvestConfirmListener(this));
        closeButton.setOnClickListener(new StorageInvestDismissListener(this));
        // create a PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // dismiss when touched outside
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup or the back key dismiss
        // it; on older platform versions PopupWindow needs the non-null background drawable set
        // next for outside touches to work.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int xOffset = screenWidth / 2 - popupWindow.getWidth() / 2;
        // The popup fills the window and is centred over the fixed_debt_invest_main view with no
        // offset.
        popupWindow.showAtLocation((View) findViewById(R.id.fixed_debt_invest_main), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the product name, remaining amount and unit-price rule, then starts the account load
     * behind an animated dialog.
     */
    private void bindData() {
        storageNameText.setText(storageDetail.getStorage_name());
        surplusMoneyText.setText("￥"+storageDetail.getSurplus_money());

        // unit_price must be an integer string: "100" gives unitPrice 100 and the text
        // "100元起投，投资金额必须是100的倍数", while "100.00" throws NumberFormatException.
        unitPrice = Integer.parseInt(storageDetail.getUnit_price());
        unitPriceText.setText(unitPrice+"元起投"+"，投资金额必须是"+unitPrice+"的倍数");
        // This dialog stays open through the token and account requests; every path in
        // OauthHandler and StorageAccountHandler dismisses it except a successful token reply,
        // which hands off to requestInvest.
        uiHelper.showAnimDialog(this);
        authHelper = new TokenPreferences();
        // token不可用时先获取token
        if (authHelper.isTokenExpired(this)) {
            // With an expired token the account request is deferred: ACTION_INVEST tells
            // OauthHandler to call requestInvest once the new token is saved.
            pendingAction = ACTION_INVEST;
            requestStorageAccount();
        } else {
            // A still-valid token is loaded into oauthToken and the account request starts at
            // once.
            oauthToken = authHelper.getToken(this);
            requestInvest();
        }
    }

    /**
     * 请求Oauth2 token
     */
    final void requestStorageAccount() {
        // Requests a new access token through ApiService; exceptions raised while building the
        // request are printed and swallowed.
        try {
            ApiService apiService = new ApiService();
            apiService.getAccessToken(requestQueue, new StorageInvestOauthRequest(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求用户资金情况
     */
    private void requestInvest() {
        // Fetches the user's account information, whose available money and coupon count
        // StorageAccountHandler displays; the loading dialog is the one opened in bindData.
        try {
            ApiService apiService = new ApiService();
            apiService.getAccountInfo(requestQueue, new StorageAccountRequest(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投标校验
     */
    final void requestInvestCheck() {
        // StorageInvestCheckHandler closes this dialog on every result; a null one also shows the
        // network error.
        uiHelper.showAnimDialog(this);
        try {
            ApiService apiService = new ApiService();
            apiService.checkStorageInvest(requestQueue, new StorageInvestCheckRequest(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投标确认
     */
    final void requestInvestConfirm() {
        // Shows the invest progress view over fixed_debt_invest_main instead of the animated
        // dialog, then submits the investment through ApiService.storageInvest.
        uiHelper.showInvestProgress(activity, findViewById(R.id.fixed_debt_invest_main));
        try {
            ApiService apiService = new ApiService();
            apiService.storageInvest(requestQueue, new StorageInvestRequest(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 监听返回--是否退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back key event finishes the screen and is consumed; repeats from a
            // held key and all other keys go to the default handling.
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks SecurityPrompts to check identification with the credentials read in onResume and the
     * saved user's cellphone, so it needs onResume to have run and a saved user to exist; the
     * result is returned unchanged.
     */
    final boolean hasVerifiedAccount() {
        return SecurityPrompts.promptIdentification(activity, username, userKey,
                AppPrefs.getSavedUser(activity).getCellphone());
    }

    /**
     * Delegates to SecurityPrompts.promptPaymentPassword with the username from onResume and
     * returns its result.
     */
    final boolean needsRealName() {
        return SecurityPrompts.promptPaymentPassword(activity, username);
    }


    /**
     * Handles the investment submission reply: code "0000" is success, any other code shows the
     * server message through showInvestFailed, and a null reply is treated as a network failure.
     */
    static class StorageInvestResultHandler extends Handler {

        WeakReference<StorageInvestActivity> activityRef;

        StorageInvestResultHandler(StorageInvestActivity activity) {
            activityRef = new WeakReference<StorageInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StorageInvestActivity activity = activityRef.get();
            StorageInvestResult investResult = (StorageInvestResult) msg.obj;

            if (investResult != null) {
                if (investResult.getCode().equals("0000")) {
                    //定期标投资成功
                    StorageInvestData storageInvestData = investResult.getData();
                    if (storageInvestData != null) {
                        //分享红包
                        activity.redPack = storageInvestData.getRedpack();
                        // A red pack whose status is "1" opens the share popup with shareService;
                        // any other status, a missing red pack or missing data ends in the success
                        // dialog linking to StorageInvstRecordActivity with this product's id and
                        // the type "storage".
                        if (activity.redPack != null && activity.redPack.getStatus().equals("1")) {
                            activity.uiHelper.showPackShare(activity, activity.findViewById(R.id.fixed_debt_invest_main), activity.redPack, activity.shareService);

                        } else {
                            //直接跳转到改变后的
                            activity.uiHelper.showInvestSuccess(activity, new StorageInvstRecordActivity(), "投标成功！", activity.storageDetail.getId(), "storage");
                        }
                    } else {
                        activity.uiHelper.showInvestSuccess(activity, new StorageInvstRecordActivity(), "投标成功！", activity.storageDetail.getId(), "storage");
                    }

                } else {
                    activity.uiHelper.showInvestFailed(investResult.getMsg());
                }
            } else {
                // On a null reply only the animated dialog is dismissed before the network error
                // message appears.
                activity.uiHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * Handles the invest check reply: success with data opens the checkout popup, success without
     * data does nothing more, and a non-"0000" code is logged and shown to the user.
     */
    static class StorageInvestCheckHandler extends Handler {

        WeakReference<StorageInvestActivity> activityRef;

        StorageInvestCheckHandler(StorageInvestActivity activity) {
            activityRef = new WeakReference<StorageInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StorageInvestActivity activity = activityRef.get();
            StorageInvestCheckResult investCheckResult = (StorageInvestCheckResult) msg.obj;
            if (investCheckResult != null) {
                activity.uiHelper.dismissAnimDialog();
                if (investCheckResult.getCode().equals("0000")) {
                    activity.investCheck = investCheckResult.getData();
                    if (activity.investCheck != null) {
                        // bring up checkout popup
                        activity.showCheckoutPopup();
                    }
                } else {
                    DebugLog.e("storage activity:" + investCheckResult.getMsg());
                    DialogHelper.showDialogMessage(activity, investCheckResult.getMsg());
                }
            } else {
                activity.uiHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * Handles the account-info reply; every branch dismisses the loading dialog, and only code
     * "0000" updates the balance and coupon labels.
     */
    static class StorageAccountHandler extends Handler {
        WeakReference<StorageInvestActivity> activityRef;

        StorageAccountHandler(StorageInvestActivity activity) {
            activityRef = new WeakReference<StorageInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StorageInvestActivity activity = activityRef.get();
            StorageAccountResult accountResult = (StorageAccountResult) msg.obj;
            if (accountResult != null) {
                if (accountResult.getCode().equals("0000")) {
                    activity.uiHelper.dismissAnimDialog();
                    activity.storageAccount = accountResult.getData();
                    activity.availableMoneyText.setText("￥" + activity.storageAccount.getAvailable_money());
                    // The coupon count is written only while no coupon is chosen, so a reload
                    // after picking one keeps the "元抵用券" label; a getCoupon_num() of 3 shows
                    // "您有3张抵用券".
                    if (activity.selectedCoupon == null) {
                        activity.couponText.setText("您有" + activity.storageAccount.getCoupon_num() + "张抵用券");
                    }
                } else {
                    activity.uiHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, accountResult.getMsg());
                }
            } else {
                activity.uiHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * Handles the access-token reply and then resumes the request named by pendingAction.
     */
    static class OauthHandler extends Handler {

        WeakReference<StorageInvestActivity> activityRef;


        OauthHandler(StorageInvestActivity activity) {
            activityRef = new WeakReference<StorageInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StorageInvestActivity activity = activityRef.get();
            Oauth oauthData = (Oauth) msg.obj;
            // A null reply closes the loading dialog and reports a network error without touching
            // the stored token.
            if (oauthData == null) {
                activity.uiHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            if (oauthData.getCode().equals("0000")) {
                activity.oauthToken = oauthData.getData();
                // The new token is kept in oauthToken and saved through authHelper, which bindData
                // created, before the follow-up request is started.
                activity.authHelper.saveToken(activity, activity.oauthToken);
                // 获取token后继续执行之前的请求
                if (activity.pendingAction == ACTION_SHARE) {
                    // 请求投标
                    activity.requestInvestConfirm();
                }
                // The three checks are separate ifs, but pendingAction holds one value, so at most
                // one follow-up request runs.
                if (activity.pendingAction == ACTION_CHECKOUT) {
                    // bring up checkout screen after fetching token
                    activity.requestInvestCheck();
                }
                if (activity.pendingAction == ACTION_INVEST) {
                    activity.requestInvest();
                }
            } else {
                // A refused token request closes the dialog and shows the server message as a
                // short Toast.
                activity.uiHelper.dismissAnimDialog();
                Toast.makeText(activity, oauthData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
