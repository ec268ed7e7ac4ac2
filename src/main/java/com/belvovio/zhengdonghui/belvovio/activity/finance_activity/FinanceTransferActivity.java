/*
 * Shows one transfer listing and lets the user invest in it. Every resume reloads the details.
 * TransferHandler fills the views, sets offFlag and overFlag, and picks the visible state through
 * refreshButtons. For a logged-in user it then continues a chain: an optional token refresh, the
 * account tools (AccountHandler message 0), then the bank card status (message 1), which closes
 * the loading screen. An amount entered on MoneyKeyboardDialog passes through checkInvestAmount,
 * and goToOrder then opens OrderTransferActivity or sends the user to identity verification, whose
 * result returns through onActivityResult. Setting a pay password takes two matching entries, and
 * step tells TokenHandler which request to resume.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderTransferActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.TrabsferDataBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 转让标详情页面
 */
public class FinanceTransferActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback {
    /**
     * These values are stored in step and read by TokenHandler after a token refresh.
     */
    private static final int STEP_PAY_PASSWORD = 1;
    private static final int STEP_BUY = 2;

    DialogHelper loadingDialog;
    TokenPreferences tokenPrefs;
    /**
     * Loaded in onCreate and replaced by TokenHandler after each refresh.
     */
    private Oauth_Token token;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    PasswordKeyboardDialog passwordDialog;
    MoneyKeyboardDialog keyboardDialog;
    private String secondPassword = "";
    /**
     * Empty means the first pay-password entry is still awaited.
     */
    String firstPassword = "";

    private TextView nameView;
    private TextView interestView;
    private TextView allMoneyView;
    private TextView durationView;
    private TextView minMoneyView;
    private TextView proView;
    private TextView moneyView;
    ProgressBar progressBar;
    private TextView contentTab;
    private TextView dataTab;
    private TextView logTab;
    private LinearLayout fengyunLayout;
    private TextView loginView;
    private TextView setPwdView;
    private TextView offView;
    private TextView overView;
    private LinearLayout incomeLayout;
    TextView incomeText;
    private LinearLayout investLayout;
    EditText moneyInput;
    private TextView commitButton;

    /**
     * This defaults to STEP_PAY_PASSWORD until a flow sets it.
     */
    int step = STEP_PAY_PASSWORD;
    /**
     * Set from the listing status by TransferHandler and read by refreshButtons; both flags stay
     * false until details arrive.
     */
    boolean offFlag = false;
    boolean overFlag = false;
    private RequestQueue requestQueue;
    /**
     * Bank card status from AccountHandler message 1. It is null until then, and goToOrder treats
     * null like any value other than "1".
     */
    private String verifyStatus;
    /**
     * 20 reloads details on RESULT_OK, 22 continues to the order screen after verification and 24
     * is the login started by LoginClickListener.
     */
    private final int refreshRequestCode = 20;
    private final int identifyRequestCode = 22;
    private final int loginRequestCode = 24;

    /**
     * Account tools from AccountHandler message 0; showKeyboard does nothing until this is set.
     */
    private NewAccountToolBean accountTool;
    /**
     * Set by TransferHandler. loadAccountTools, showKeyboard, checkInvestAmount and openOrder read
     * it and assume it is already set.
     */
    TrabsferDataBean transferData;
    private String transferId = "";
    private String transferType = "";

    TokenHandler tokenHandler = new TokenHandler(this);
    TransferHandler transferHandler = new TransferHandler(this);
    PasswordSetHandler passwordSetHandler = new PasswordSetHandler(this);
    AccountHandler accountHandler = new AccountHandler(this);
    /**
     * A single shared watcher instance, so refreshButtons can remove it before adding it again.
     */
    TextWatcher textWatcher = new AmountTextWatcher(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_feng);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        requestQueue = Volley.newRequestQueue(this);
        tokenPrefs = new TokenPreferences();
        // The stored token is read once here; later refreshes overwrite it.
        token = tokenPrefs.loadToken(this);
        loadingDialog = new DialogHelper();
        // Openers (product lists, home, banners, push) pass "id" and "type".
        Intent intent = getIntent();
        transferId = intent.getStringExtra("id");
        transferType = intent.getStringExtra("type");
        // A missing type falls back to "transfer", which is then sent with the detail request.
        if (transferType == null) {
            transferType = "transfer";
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("转让标详情");
        MobclickAgent.onResume(this);
        // Details are reloaded on every resume, so amounts and flags follow changes made on other
        // screens, such as a completed order.
        loadTransferDetail();
        refreshButtons();
        // Listeners are set again on every resume; setOnClickListener replaces the previous one,
        // so they do not pile up.
        loginView.setOnClickListener(new LoginRedirectClickListener(this));
        setPwdView.setOnClickListener(new SetPwdClickListener(this));
        // Amounts are entered through MoneyKeyboardDialog, so the system keyboard stays hidden.
        hideKeyboard(moneyInput);
        moneyInput.setOnTouchListener(new KeyboardTouchListener(this));
        fengyunLayout.setOnClickListener(new AwardClickListener(this));
        contentTab.setOnClickListener(new DetailTabClickListener(this));
        dataTab.setOnClickListener(new DataTabClickListener(this));
        logTab.setOnClickListener(new RecordTabClickListener(this));
        commitButton.setOnClickListener(new CheckInvestClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("转让标详情");
        MobclickAgent.onPause(this);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleView.setText("转让标详情");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new FinishClickListener(this));
        nameView = (TextView) findViewById(R.id.finance_feng_name);
        interestView = (TextView) findViewById(R.id.finance_feng_inter);
        allMoneyView = (TextView) findViewById(R.id.finance_feng_allmoney);
        durationView = (TextView) findViewById(R.id.finance_feng_data);
        minMoneyView = (TextView) findViewById(R.id.finance_feng_minmoney);
        proView = (TextView) findViewById(R.id.finance_feng_pro);
        moneyView = (TextView) findViewById(R.id.finance_feng_money);
        progressBar = (ProgressBar) findViewById(R.id.finance_feng_progress);
        contentTab = (TextView) findViewById(R.id.finance_feng_content);
        dataTab = (TextView) findViewById(R.id.finance_feng_ziliao);
        logTab = (TextView) findViewById(R.id.finance_feng_log);
        fengyunLayout = (LinearLayout) findViewById(R.id.finance_fengyun);
        loginView = (TextView) findViewById(R.id.finance_feng_login);
        setPwdView = (TextView) findViewById(R.id.finance_feng_setpwd);
        offView = (TextView) findViewById(R.id.finance_feng_off);
        overView = (TextView) findViewById(R.id.finance_feng_over);
        incomeLayout = (LinearLayout) findViewById(R.id.finance_feng_shou);
        incomeText = (TextView) findViewById(R.id.finance_feng_shouyi);
        investLayout = (LinearLayout) findViewById(R.id.finance_feng_touzi);
        moneyInput = (EditText) findViewById(R.id.finance_feng_edit);
        commitButton = (TextView) findViewById(R.id.finance_feng_commit);
        contentTab.setText("项目详情");
        dataTab.setText("相关资料");
        logTab.setText("投资记录");
    }

    /**
     * 加载转让标详情
     */
    private void loadTransferDetail() {
        // The full-screen loading stays up until the chain started by TransferHandler ends.
        loadingDialog.showFullScreenLoading(this);
        User user = AppPrefs.getSavedUser(this);
        // Example: id 12 with type transfer gives id=12&type=transfer&username=u before
        // ApiClient.buildParams processes it.
        String param = "id=" + transferId + "&type=" + transferType + "&username=" + user.getUsername();
        try {
            new ApiClient().getProductDetail(this, ApiClient.buildParams(this, param), requestQueue, new TransferDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新访问令牌
     */
    final void requestToken() {
        try {
            new ApiClient().getToken(this, requestQueue, new TokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This always sends firstPassword. It is only reached after checkPasswords has passed.
     */
    private void submitPayPassword() {
        try {
            new ApiClient().setPayPassword(this, requestQueue, firstPassword, new PayPwdCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取投资工具(账户余额)
     */
    final void loadAccountTools() {
        User user = AppPrefs.getSavedUser(this);
        // The request is fixed to type 1, coupon type 1, an empty product id and a zero invest
        // amount. Only the listing id varies, so transferData must already be loaded.
        String param = "username=" + user.getUsername()
                + "&type=1"
                + "&coupon_type=1"
                + "&pro_id="
                + "&invest_money=" + "0"
                + "&borrow_id=" + transferData.getId();
        try {
            new ApiClient().getAccountTools(this, ApiClient.buildSecureParams(this, param), requestQueue, new AccountToolsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户绑定的银行卡
     */
    private void checkBankCardStatus() {
        User user = AppPrefs.getSavedUser(this);
        // The reply comes back as AccountHandler message 1, which fills verifyStatus.
        String param = "username=" + user.getUsername()
                + "&type=" + "bank_card_status"
                + "&password=";
        try {
            new ApiClient().checkBankCard(this, ApiClient.buildTokenParams(this, param), requestQueue, new CheckResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToOrder() {
        // Either the stored verified flag or an id status of "1" counts as verified. Anything else
        // goes to identity verification first.
        if (AppPrefs.isIdCardVerified(this) || AppPrefs.getIdCard(this).getId_status().equals("1")) {
            // A verified identity still needs verifyStatus "1" from the bank card check.
            // Otherwise, including when that check has not answered yet, identity verification
            // opens first.
            if ("1".equals(verifyStatus)) {
                openOrder();
            } else {
                Intent idIntent = new Intent(FinanceTransferActivity.this, IdentifiCardActivity.class);
                // Its RESULT_OK comes back through onActivityResult, which then opens the order.
                startActivityForResult(idIntent, identifyRequestCode);
            }
        } else {
            Intent idIntent = new Intent(FinanceTransferActivity.this, IdentifiCardActivity.class);
            startActivityForResult(idIntent, identifyRequestCode);
        }
    }

    private void openOrder() {
        // The amount is read again from the field with leading zeros stripped, e.g. "0300" becomes
        // "300".
        String money = moneyInput.getText().toString().trim().replaceAll("^(0+)", "");
        Intent intent = new Intent(FinanceTransferActivity.this, OrderTransferActivity.class);
        intent.putExtra("transferDetail", transferData);
        intent.putExtra("money", money);
        // The type extra is always "transfer", whatever type this screen was opened with.
        intent.putExtra("type", "transfer");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case refreshRequestCode:
            case loginRequestCode:
                if (resultCode == RESULT_OK) {
                    // A successful login or refresh reloads the details, which also reruns
                    // refreshButtons and the account chain.
                    loadTransferDetail();
                }
                break;
            case identifyRequestCode:
                if (resultCode == RESULT_OK) {
                    openOrder();
                }
                break;
            default:
                break;
        }
    }

    public void refreshButtons() {
        boolean loginFlag = AppPrefs.isLoggedIn(this);
        String payFlag = AppPrefs.getPayPwdStatus(this);
        // Every state view is hidden first, so that exactly one is shown. Priority is: not logged
        // in, no pay password, off, over, and otherwise the invest controls.
        loginView.setVisibility(View.GONE);
        setPwdView.setVisibility(View.GONE);
        investLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
        offView.setVisibility(View.GONE);
        overView.setVisibility(View.GONE);
        if (!loginFlag) {
            loginView.setVisibility(View.VISIBLE);
        } else if (!payFlag.equals("1")) {
            setPwdView.setVisibility(View.VISIBLE);
        } else if (offFlag) {
            offView.setVisibility(View.VISIBLE);
        } else if (overFlag) {
            overView.setVisibility(View.VISIBLE);
        } else {
            investLayout.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.VISIBLE);
            // Removing first keeps exactly one watcher attached, since this runs on every resume
            // and every detail load.
            moneyInput.removeTextChangedListener(textWatcher);
            moneyInput.addTextChangedListener(textWatcher);
        }
    }

    public void animateProgress(float b) {
        // Animates from 0 to b. For example, progress "45.5" runs from 0 to 45.5 over 2 seconds
        // after a 100 ms delay, slowing toward the end, and each frame goes to
        // ProgressAnimationListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0, b);
        animator.setStartDelay(100);
        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.addUpdateListener(new ProgressAnimationListener(this));
        animator.start();
    }

    /**
     * 检查支付密码是否合法
     */
    private boolean checkPasswords(String firstPass, String secondPass) {
        // Only the first entry is checked for length, and the second must then match it. For
        // example, "12345" fails on length, and "123456" followed by "123457" fails on mismatch.
        boolean valid = false;
        if (firstPass.equals("")) {
            Toast.makeText(this, "请输入支付密码!", Toast.LENGTH_SHORT).show();
        } else if (firstPass.length() < 6 || firstPass.length() > 20) {
            DialogHelper.showDialogMessage(this, "密码必须为6-20位的数字或字母组成!");
        } else if (!secondPass.equals(firstPass)) {
            Toast.makeText(this, "两次密码不一致,请重新设置！", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 设置支付密码弹窗
     */
    final void showSetPwdDialog() {
        // Set to null by PasswordListener.onDismiss, so after a dismissal the next call builds a
        // fresh dialog and callback.
        if (passwordDialog == null) {
            passwordDialog = new PasswordKeyboardDialog(this, 0, new PasswordListener());
            passwordDialog.show();
        } else {
            passwordDialog.show();
        }
        passwordDialog.setHint("请设置支付密码");
    }

    class PasswordListener implements PasswordKeyboardDialog.KeyboardCallback {

        @Override
        public void onConfirm(String input) {
            // Two entries: the first non-empty input is kept, the next is compared against it.
            if (!input.equals("") && firstPassword.equals("")) {
                // The dialog is cleared so the same field takes the confirmation entry.
                firstPassword = input;
                passwordDialog.resetWithAnimation();
                passwordDialog.setHint("请再次输入支付密码");
            } else if (!input.equals("")) {
                secondPassword = input;
                // On a match the password is sent. If the stored token expires soon, a refresh
                // runs first, and step makes TokenHandler send the password afterwards.
                if (checkPasswords(firstPassword, secondPassword)) {
                    loadingDialog.showProgress(FinanceTransferActivity.this);
                    if (tokenPrefs.isTokenExpiringSoon(FinanceTransferActivity.this)) {
                        step = STEP_PAY_PASSWORD;
                        requestToken();
                    } else {
                        submitPayPassword();
                    }
                } else {
                    // A failed check discards both entries, so the user starts again from the
                    // first entry.
                    firstPassword = "";
                    secondPassword = "";
                    passwordDialog.resetWithAnimation();
                    passwordDialog.setHint("请重新设置支付密码");
                }
            }
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onDismiss() {
            // Closing the dialog abandons a half-finished entry, and the instance is dropped so
            // showSetPwdDialog builds a new one.
            firstPassword = "";
            secondPassword = "";
            passwordDialog.clearInput();
            passwordDialog = null;
        }
    }

    /**
     * 投资金额键盘
     */
    final void showKeyboard() {
        // The keyboard needs the available balance, so nothing shows until accountTool has loaded.
        if (keyboardDialog == null) {
            if (accountTool != null) {
                // The dialog keeps the balance and auto-fill amount from its first build. Later
                // calls only run syncFrom with the input, so a reloaded accountTool never reaches
                // an existing dialog.
                keyboardDialog = new MoneyKeyboardDialog(this,
                        moneyInput,
                        accountTool.getAvailable_money(),
                        transferData.getAuto_fill_money(),
                        MoneyKeyboardDialog.MODE_INVEST,
                        this);
                keyboardDialog.show();
            }
        } else {
            keyboardDialog.syncFrom(moneyInput);
            keyboardDialog.show();
        }
    }

    @Override
    public void onDismissed(String amount) {
    }

    @Override
    public void onConfirmed(String amount) {
        // Leading zeros are stripped before the checks, e.g. "0300" becomes "300".
        checkInvestAmount(amount.replaceAll("^(0+)", ""));
    }

    /**
     * Checks run in order and stop at the first failure: empty, below the minimum, above the
     * amount still open, not a whole multiple of the unit price.
     */
    public void checkInvestAmount(String amount) {
        // Example with minimum 100, open amount 5000 and unit 100: 50 fails the minimum and 6000
        // fails the open amount. 250 fails the multiple check because 250 % 100 is 50, while 300
        // goes on to goToOrder.
        if (amount.equals("")) {
            Toast.makeText(this, "请输入投资金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) < Float.parseFloat(transferData.getTransfer_min())) {
            Toast.makeText(this, "本次投资" + transferData.getTransfer_min() + "元起投", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) > Float.parseFloat(transferData.getNeed())) {
            Toast.makeText(this, "输入金额大于可投金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) % Float.parseFloat(transferData.getUnit_price()) != 0) {
            Toast.makeText(this, "投资金额需为" + transferData.getUnit_price() + "元的整数倍", Toast.LENGTH_SHORT).show();
        } else {
            if (keyboardDialog != null) {
                keyboardDialog.dismiss();
            }
            goToOrder();
        }
    }

    /**
     * 隐藏系统输入框
     */
    private void hideKeyboard(EditText ed) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts. Back closes the money keyboard if it is open and
        // otherwise leaves the screen; the event is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyboardDialog != null && keyboardDialog.isShowing()) {
                keyboardDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each handler holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive.
     */
    static class TokenHandler extends Handler {
        WeakReference<FinanceTransferActivity> activityRef;

        TokenHandler(FinanceTransferActivity theActivity) {
            activityRef = new WeakReference<FinanceTransferActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceTransferActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null token ends the chain with stopLoading and resumes nothing.
            Oauth_Token rbean = (Oauth_Token) msg.obj;
            if (rbean != null) {
                activity.token = rbean;
                // The new token is kept in the field and saved before the waiting request is
                // resumed.
                activity.tokenPrefs.saveToken(activity, activity.token);
                // step holds a single value, so at most one of the two requests runs.
                if (activity.step == STEP_PAY_PASSWORD) {
                    activity.submitPayPassword();
                }
                if (activity.step == STEP_BUY) {
                    activity.loadAccountTools();
                }
            } else {
                activity.loadingDialog.stopLoading();
            }
        }
    }

    static class TransferHandler extends Handler {
        WeakReference<FinanceTransferActivity> activityRef;

        TransferHandler(FinanceTransferActivity theActivity) {
            activityRef = new WeakReference<FinanceTransferActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceTransferActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            TrabsferDataBean bean = (TrabsferDataBean) msg.obj;
            // A null bean is a failed load: loading ends with a network error message, and the
            // previous views and flags stay as they were.
            if (bean == null) {
                activity.loadingDialog.stopLoading();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            activity.transferData = bean;
            activity.nameView.setText(bean.getTransfer_name());
            // A reward that is null or zero shows the rate alone; otherwise both are shown, e.g.
            // rate 8 with reward 1 gives 8%+1%.
            if (bean.getReward() == null || Double.parseDouble(bean.getReward()) == 0) {
                activity.interestView.setText(bean.getTransfer_rate() + "%");
            } else {
                activity.interestView.setText(bean.getTransfer_rate() + "%+" + bean.getReward() + "%");
            }
            activity.allMoneyView.setText(bean.getTransfer_money());
            activity.durationView.setText(bean.getTransfer_duration() + "个月");
            activity.minMoneyView.setText(bean.getTransfer_min());
            activity.proView.setText(bean.getProgress() + "%");
            activity.moneyView.setText("￥" + bean.getNeed());
            // The hint states the rule checkInvestAmount enforces, e.g. unit 100 gives 100的整数倍.
            activity.moneyInput.setHint(bean.getUnit_price() + "的整数倍");
            activity.animateProgress(Float.parseFloat(bean.getProgress()));
            // The award section shows only when is_show is "1".
            if (bean.getIs_show() != null && bean.getIs_show().equals("1")) {
                activity.fengyunLayout.setVisibility(View.VISIBLE);
            } else {
                activity.fengyunLayout.setVisibility(View.GONE);
            }
            // Status "-1" is off line and "-2" sold out, as on the other product screens.
            activity.offFlag = "-1".equals(bean.getTransfer_status());
            activity.overFlag = "-2".equals(bean.getTransfer_status());
            // The flags are set first so the state refreshButtons picks matches this listing.
            activity.refreshButtons();
            // Logged-out users stop here. Logged-in users go on to the account tools, with a token
            // refresh first when needed and step set so TokenHandler resumes loadAccountTools.
            if (AppPrefs.isLoggedIn(activity)) {
                if (activity.tokenPrefs.isTokenExpiringSoon(activity)) {
                    activity.step = STEP_BUY;
                    activity.requestToken();
                } else {
                    activity.loadAccountTools();
                }
            } else {
                activity.loadingDialog.stopLoading();
            }
        }
    }

    static class PasswordSetHandler extends Handler {
        WeakReference<FinanceTransferActivity> activityRef;

        PasswordSetHandler(FinanceTransferActivity theActivity) {
            activityRef = new WeakReference<FinanceTransferActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final FinanceTransferActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null result means the password was not set; only the progress dialog closes.
            String resultMsg = (String) msg.obj;
            activity.loadingDialog.dismissProgress();
            if (resultMsg != null) {
                // The stored pay-password flag is updated before the success dialog appears.
                AppPrefs.markPayPwdSet(activity);

                TextView msgInfo = new TextView(activity);
                msgInfo.setText("\n支付密码设置成功!\n");
                msgInfo.setPadding(0, 30, 0, 10);
                msgInfo.setGravity(Gravity.CENTER);
                msgInfo.setTextSize(16);

                // The confirm button goes to PasswordDialogClickListener, which receives both this
                // handler and the activity.
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(msgInfo)
                        .setPositiveButton("确认", new PasswordDialogClickListener(this, activity))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    static class AccountHandler extends Handler {
        WeakReference<FinanceTransferActivity> activityRef;

        AccountHandler(FinanceTransferActivity theActivity) {
            activityRef = new WeakReference<FinanceTransferActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceTransferActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message 0 carries the account tools and leads on to the bank card check. Message 1
            // carries the bank card status, kept for goToOrder and persisted.
            switch (msg.what) {
                case 0:
                    NewAccountToolBean nBean = (NewAccountToolBean) msg.obj;
                    // A null tools reply ends the chain without the bank card check, so
                    // verifyStatus keeps its previous value.
                    if (nBean != null) {
                        activity.accountTool = nBean;
                        activity.checkBankCardStatus();
                    } else {
                        activity.loadingDialog.stopLoading();
                    }
                    break;
                case 1:
                    // Message 1 is the last step of the load chain, so the loading screen closes
                    // here.
                    activity.loadingDialog.stopLoading();
                    activity.verifyStatus = (String) msg.obj;
                    AppPrefs.saveStatus(activity, activity.verifyStatus);
                    break;
            }
        }
    }
}
