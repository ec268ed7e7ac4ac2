/*
 * Shows the detail page of one investable debt item, chosen by the "id" and "type" intent extras,
 * and walks the user through investing in it. Each onResume reloads the detail, then updateButtons
 * shows exactly one action area according to the saved login, pay-password and novice state and
 * the off/over flags. A two-entry password keyboard sets the pay password, and a money keyboard
 * collects the amount, which is checked against the item's limits before the order or
 * identity-verification screen opens. API callbacks report back through static Handler subclasses
 * that hold the activity weakly. The step field records which request must resume after a token
 * refresh.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderDanActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalary;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * The activity is its own MoneyKeyboardDialog callback, so amounts confirmed on the money keyboard
 * arrive in onConfirmed.
 */
public class FinanceDebtActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback {
    /**
     * TokenHandler reads these step values to decide which request to resume once a fresh token is
     * saved.
     */
    private static final int STEP_PAY_PASSWORD = 1;
    static final int STEP_BUY = 2;

    private String sessionKey;
    private PopupWindow popupWindow;
    /**
     * Copied from debtBean each time showPayKeyboard runs, but only used when the money keyboard
     * is first built.
     */
    private String autoFillMoney;
    DialogHelper loadingHelper;
    private String debtType;
    /**
     * Set in updateButtons only for the "rookie" type: true when the saved novice status is not
     * "1". For other types it keeps its last value, initially false.
     */
    private boolean rookieLocked = false;

    TokenPreferences tokenPrefs;
    private Oauth_Token token;
    private ImageButton backButton;
    PasswordKeyboardDialog passwordDialog;
    MoneyKeyboardDialog keyboard;
    /**
     * Second pay-password entry. An empty string means it has not been entered yet.
     */
    private String secondPassword = "";
    private TextView commitButton;
    private TextView titleView;
    TextView nameView;
    TextView interestView;
    TextView interest2View;
    TextView allMoneyView;
    TextView minMoneyView;
    TextView proView;
    TextView moneyView;
    private TextView profitView;
    TextView dataView;
    private TextView contentView;
    private TextView dataTabView;
    private TextView logView;
    EditText amountEdit;
    private TextView loginView;
    private TextView setPwdView;
    private TextView newView;
    private TextView offView;
    private TextView overView;
    private TextView vipView;
    ProgressBar progressBar;
    private LinearLayout incomeLayout;
    TextView earningsView;
    /**
     * First pay-password entry. While it is empty, the next keyboard confirmation is treated as
     * the first entry.
     */
    String firstPassword = "";
    private LinearLayout investLayout;
    LinearLayout fengyunLayout;
    private MyApp app;
    private long timestamp;
    private ImageButton rightButton;
    /**
     * Set to STEP_PAY_PASSWORD before a token refresh so TokenHandler calls submitPayPassword.
     * STEP_BUY makes it call buyDebt instead.
     */
    int step = STEP_PAY_PASSWORD;
    /**
     * When true, updateButtons shows offView in place of every later option, provided the user is
     * logged in and has a pay password.
     */
    boolean offFlag = false;
    private RequestQueue requestQueue;
    /**
     * Checked after offFlag in updateButtons. When true, overView is shown and the rookie and
     * invest areas stay hidden.
     */
    boolean overFlag = false;
    /**
     * Each handler holds the activity through a WeakReference, so queued messages don't keep a
     * closed activity alive. Messages that arrive after the activity has been collected are
     * dropped.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    Handler generalHandler = new DebtDetailHandler(this);
    PasswordSetHandler passwordSetHandler = new PasswordSetHandler(this);
    AccountHandler accountHandler = new AccountHandler(this);
    SalaryHandler salaryHandler = new SalaryHandler(this);
    TextWatcher textWatcher = new InterestTextWatcher(this);
    private String verifyStatus;
    /**
     * Request codes that onActivityResult uses to tell a refresh result apart from an
     * identity-verification result.
     */
    private final int refreshRequestCode = 20;
    private final int identifyRequestCode = 22;

    private NewAccountToolBean accountTool;
    /**
     * Loaded debt detail. showPayKeyboard checks it for null, while buyDebt and checkInvestAmount
     * dereference it, so those two need the detail to have arrived first.
     */
    NewDebtBean debtBean;
    private String debtId = "";

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_dan);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);


        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        // One Volley queue per activity, shared by every ApiClient request made here.
        requestQueue = Volley.newRequestQueue(this);
        tokenPrefs = new TokenPreferences();
        // Starting token. TokenHandler replaces it and writes it back to preferences after a
        // refresh.
        token = tokenPrefs.loadToken(this);
        initViews();
        loadingHelper = new DialogHelper();
        Intent intent = getIntent();
        // Both extras are read here but first used in onResume. updateButtons calls
        // debtType.equals, so the "type" extra must be present.
        debtId = intent.getStringExtra("id");
        debtType = intent.getStringExtra("type");
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("蛋宝宝详情");
        MobclickAgent.onResume(this);
        // The detail is reloaded on every resume, so returning from the order or verification
        // screens shows current figures.
        loadDebtDetail();
        updateButtons();
        loginView.setOnClickListener(new LoginRedirectClickListener(this)
        );
        setPwdView.setOnClickListener(new PayDialogClickListener(this)
        );
        // The system keyboard is hidden because the amount is entered through the custom money
        // keyboard, not the EditText's own input.
        hideKeyboard(amountEdit);
        amountEdit.setOnTouchListener(new DebtTouchListener(this)
        );
        fengyunLayout.setOnClickListener(new AwardWebClickListener(this)
        );
        contentView.setOnClickListener(new DebtDetailClickListener(this)
        );
        dataTabView.setOnClickListener(new DebtRecordClickListener(this)
        );
        logView.setOnClickListener(new ShowInvestRecordListener(this)
        );
        commitButton.setOnClickListener(new SubmitAmountListener(this)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("蛋宝宝详情");
        MobclickAgent.onPause(this);
    }

    public void goToOrder() {
        // Passes if either the local verified flag is set or the saved id card status is "1".
        // Otherwise the identity screen opens for a result.
        if (AppPrefs.isIdCardVerified(this) || AppPrefs.getIdCard(this).getId_status().equals("1")) {
            // verifyStatus is only assigned by AccountHandler message 1, so this needs that reply
            // to have arrived.
            if (verifyStatus.equals("1")) {
                // Leading zeros are stripped, so "00500" becomes "500" and "000" becomes an empty
                // string.
                String money = amountEdit.getText().toString().trim().replaceAll("^(0+)","");
                Intent intent = new Intent(FinanceDebtActivity.this,
                        OrderDanActivity.class);
                intent.putExtra("activeDebtDetail", debtBean);
                intent.putExtra("money", money);
                // The order screen receives the earnings text exactly as it is currently
                // displayed.
                intent.putExtra("profit", earningsView.getText().toString());
                startActivity(intent);
            } else {
                Intent idIntent = new Intent(FinanceDebtActivity.this, IdentifiCardActivity.class);
                startActivityForResult(idIntent, identifyRequestCode);
            }
        } else {
            Intent idIntent = new Intent(FinanceDebtActivity.this, IdentifiCardActivity.class);
            startActivityForResult(idIntent, identifyRequestCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case refreshRequestCode:
                if (resultCode == RESULT_OK) {
                    // A successful refresh result reloads the detail so amounts and progress are
                    // current.
                    loadDebtDetail();
                }
                break;
            case identifyRequestCode:
                if (resultCode == RESULT_OK) {
                    // After successful verification this goes straight to the order screen with
                    // the same extras as goToOrder, without re-reading verifyStatus.
                    String money = amountEdit.getText().toString().trim().replaceAll("^(0+)","");
                    Intent intent = new Intent(FinanceDebtActivity.this,
                            OrderDanActivity.class);
                    intent.putExtra("activeDebtDetail", debtBean);
                    intent.putExtra("money", money);
                    intent.putExtra("profit", earningsView.getText().toString());
                    startActivity(intent);
                }
            default:
                break;
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        app = (MyApp) getApplication();
        titleView.setText("蛋宝宝详情");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new CloseActivityClickListener(this));
        nameView = (TextView) findViewById(R.id.finance_dan_name);
        interestView = (TextView) findViewById(R.id.finance_dan_inter);
        interest2View = (TextView) findViewById(R.id.finance_dan_inter2);
        allMoneyView = (TextView) findViewById(R.id.finance_dan_allmoney);
        minMoneyView = (TextView) findViewById(R.id.finance_dan_minmoney);
        proView = (TextView) findViewById(R.id.finance_dan_pro);
        moneyView = (TextView) findViewById(R.id.finance_dan_money);
        profitView = (TextView) findViewById(R.id.finance_dan_profit);
        progressBar = (ProgressBar) findViewById(R.id.finance_dan_progress);
        fengyunLayout = (LinearLayout) findViewById(R.id.finance_dan_fengyun);
        dataView = (TextView) findViewById(R.id.finance_dan_data);
        contentView = (TextView) findViewById(R.id.finance_dan_content);
        dataTabView = (TextView) findViewById(R.id.finance_dan_ziliao);
        logView = (TextView) findViewById(R.id.finance_dan_log);
        investLayout = (LinearLayout) findViewById(R.id.finance_dan_touzi);
        loginView = (TextView) findViewById(R.id.finance_dan_login);
        setPwdView = (TextView) findViewById(R.id.finance_dan_setpwd);
        earningsView = (TextView) findViewById(R.id.finance_dan_shouyi);
        incomeLayout = (LinearLayout) findViewById(R.id.finance_dan_shou);
        offView = (TextView) findViewById(R.id.finance_dan_off);
        overView = (TextView) findViewById(R.id.finance_dan_over);
        vipView = (TextView) findViewById(R.id.finance_dan_vip);
        newView = (TextView) findViewById(R.id.finance_dan_new);
        commitButton = (TextView) findViewById(R.id.finance_dan_commit);
        amountEdit = (EditText) findViewById(R.id.finance_dan_edit);
        // Initial profit text, replaced when SalaryHandler receives an interest bean.
        profitView.setText("1.67");
        // Hidden at start. updateButtons also keeps it hidden in every branch.
        incomeLayout.setVisibility(View.GONE);
    }

    private void loadDebtDetail() {
        // The full-screen loading view is shown before the request is queued.
        loadingHelper.showFullScreenLoading(this);
        User user = AppPrefs.getSavedUser(this);
        // Plain query string before ApiClient.buildParams processes it, e.g.
        // id=12&type=rookie&username=u1.
        String param = "id="+debtId+"&type="+ debtType+"&username=" + user.getUsername();
        try {
            new ApiClient().getDebtDetail(this, ApiClient.buildParams(this, param), requestQueue, new DebtDetailCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TokenHandler extends Handler {
        WeakReference<FinanceDebtActivity> activityRef;

        TokenHandler(FinanceDebtActivity theActivity) {
            activityRef = new WeakReference<FinanceDebtActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceDebtActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A non-null token means the refresh succeeded: it is saved, then the request named by
            // step runs. A null token only dismisses the animated dialog, so nothing resumes.
            Oauth_Token rbean = (Oauth_Token) msg.obj;
            if (rbean != null) {
                activity.token = rbean;
                activity.tokenPrefs.saveToken(activity, activity.token);
                if (activity.step == STEP_PAY_PASSWORD) {
                    activity.submitPayPassword();
                }
                if (activity.step == STEP_BUY) {
                    activity.buyDebt();
                }
                return;
            } else {
                activity.loadingHelper.dismissAnimDialog();
            }
        }
    }

    /**
     * 刷新访问令牌
     */
    final void requestSetPassword() {
        try {
            // Only requests a new token. The pay-password or buy request runs later from
            // TokenHandler, chosen by step.
            new ApiClient().refreshToken(this, requestQueue, new DebtTokenCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitPayPassword() {
        try {
            // Sends firstPassword, which checkPasswords has already confirmed equals the second
            // entry.
            new ApiClient().setPayPassword(this, requestQueue, firstPassword, new PayPasswordCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class PasswordSetHandler extends Handler {
        WeakReference<FinanceDebtActivity> activityRef;

        PasswordSetHandler(FinanceDebtActivity theActivity) {
            activityRef = new WeakReference<FinanceDebtActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final FinanceDebtActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String resultMsg = (String) msg.obj;
            // A non-null string signals success. Marking the pay password as set makes the next
            // updateButtons stop showing the set-password prompt.
            if (resultMsg != null) {
                activity.loadingHelper.dismissProgress();
                AppPrefs.markPayPwdSet(activity);

                TextView msgInfo = new TextView(activity);
                msgInfo.setText("\n支付密码设置成功!\n");
                msgInfo.setPadding(0, 30, 0, 10);
                msgInfo.setGravity(Gravity.CENTER);
                msgInfo.setTextSize(16);

                // 创建一个dialog
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(msgInfo)
                        .setPositiveButton("确认", new ConfirmDialogListener(this, activity)
                        ).create();
                // The dialog was just created and is not yet showing, so this check always leads
                // to show().
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    final void buyDebt() {

        User user = AppPrefs.getSavedUser(this);
        // Account-tools query with fixed type and coupon_type of 1, an empty pro_id, an
        // invest_money of 0 and the loaded debt's id. It uses the secure parameter builder, unlike
        // loadDebtDetail.
        String param = "username=" + user.getUsername()
                + "&type=1"
                + "&coupon_type=1"
                + "&pro_id="
                + "&invest_money=" + "0"
                + "&borrow_id=" + debtBean.getId();
        try {
            new ApiClient().getAccountTools(this, ApiClient.buildSecureParams(this, param), requestQueue, new AccountToolsCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class AccountHandler extends Handler {
        WeakReference<FinanceDebtActivity> activityRef;

        AccountHandler(FinanceDebtActivity theActivity) {
            activityRef = new WeakReference<FinanceDebtActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceDebtActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    NewAccountToolBean nBean = (NewAccountToolBean) msg.obj;
                    if (nBean != null) {
                        // Storing the tool bean matters because showPayKeyboard builds the money
                        // keyboard only once accountTool is non-null. A bank-card check follows
                        // immediately.
                        activity.accountTool = nBean;
                        activity.checkBankCardStatus();
                    }
                    break;
                case 1:
                    activity.loadingHelper.dismissAnimDialog();
                    // The status string is kept both in the field, which goToOrder compares with
                    // "1", and in preferences.
                    activity.verifyStatus = (String) msg.obj;
                    AppPrefs.saveStatus(activity, activity.verifyStatus);
                    break;
            }
        }
    }

    static class SalaryHandler extends Handler {
        WeakReference<FinanceDebtActivity> activityRef;

        SalaryHandler(FinanceDebtActivity theActivity) {
            activityRef = new WeakReference<FinanceDebtActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceDebtActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            AllSalary sBean = (AllSalary) msg.obj;
            if (sBean != null) {
                // Replaces the initial profit text with a label followed by the debt interest from
                // the reply.
                activity.profitView.setText("特享年化收益" + sBean.getDebt_interest());

            } else {
                activity.loadingHelper.dismissAnimDialog();
            }
        }
    }

    public void loadSalary() {

        // The interest query carries no request-specific parameters, only what buildParams adds.
        String param = "";
        try {
            new ApiClient().getInterest(this, ApiClient.buildParams(this, param), requestQueue, new InterestCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询用户绑定的银行卡
     */
    private void checkBankCardStatus() {
        User user = AppPrefs.getSavedUser(this);
        // Bank-card status query. The password field is sent empty.
        String param = "username=" + user.getUsername()
                + "&type=" + "bank_card_status"
                + "&password=";
        try {
            new ApiClient().checkBankCard(this, ApiClient.buildSecureParams(this, param), requestQueue, new BankCardCheckCallback(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateButtons() {
        boolean loginFlag = AppPrefs.isLoggedIn(this);
        String payFlag = AppPrefs.getPayPwdStatus(this);
        String newFlag = AppPrefs.getNoviceStatus(this);
        // Novice status "1" unlocks a rookie item. Any other value locks it and shows newView in
        // place of the invest area.
        if (debtType.equals("rookie")) {
            if (newFlag.equals("1")) {
                rookieLocked = false;
            } else {
                rookieLocked = true;
            }
        }
        // Every area is hidden first so nothing stays visible from an earlier resume. The cascade
        // below then shows one area in priority order: login, set password, off, over, rookie
        // lock, invest.
        loginView.setVisibility(View.GONE);
        setPwdView.setVisibility(View.GONE);
        investLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
        offView.setVisibility(View.GONE);
        overView.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        newView.setVisibility(View.GONE);
        if (loginFlag != true) {
            loginView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.GONE);
            if (!payFlag.equals("1")) {
                setPwdView.setVisibility(View.VISIBLE);
            } else {
                setPwdView.setVisibility(View.GONE);
                if (offFlag == true) {

                    offView.setVisibility(View.VISIBLE);
                } else {
                    offView.setVisibility(View.GONE);
                    if (overFlag == true) {
                        overView.setVisibility(View.VISIBLE);
                    } else {
                        overView.setVisibility(View.GONE);
                        // Example: logged in, pay status "1", both flags false, type "rookie" and
                        // novice status "0" makes rookieLocked true, so only newView is shown.
                        if (rookieLocked) {
                            newView.setVisibility(View.VISIBLE);
                        } else {
                            newView.setVisibility(View.GONE);
                            investLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }
    }

    public void animateProgress(float b) {
        // Animates from 0 to b over 2000 ms after a 100 ms delay. A decelerate factor of 1 slows
        // it toward the end, and each frame goes to ProgressAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0, b);

        //设置动画延迟多长时间执行start()方法之后开始播放动画

        animator.setStartDelay(100);
        //设置动画的时长
        animator.setDuration(2000);

        //设置动画的插值器，这里是减速插值器
        animator.setInterpolator(new DecelerateInterpolator(1));

        //添加动画进度监听器
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.start();
    }

    /**
     * 检查支付密码是否合法
     */
    private boolean checkPasswords(String firstPass, String secondPass) {
        boolean valid = false;
        // Checks run in order: empty, then a length outside 6 to 20, then a mismatch. "12345"
        // fails on length, and "123456" against "123457" fails on mismatch.
        if (firstPass.equals("")) {
            Toast.makeText(this, "请输入支付密码!", Toast.LENGTH_SHORT).show();
        } else if (firstPass.length() < 6 || firstPass.length() > 20) {
            //密码长度不在6-20位之间则提示
            DialogHelper.showDialogMessage(this, "密码必须为6-20位的数字或字母组成!");
        } else {
            //判断两次输入的密码是否一致
            if (!secondPass.equals(firstPass)) {
                Toast.makeText(this, "两次密码不一致,请重新设置！", Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 支付弹窗
     */
    final void showPasswordDialog() {
        // The dialog is reused until PasswordListener.onDismiss clears the reference. The next
        // call then builds a new one.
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
            // Empty input is ignored. The first non-empty input fills firstPassword and resets the
            // dialog for the confirmation entry.
            if (!input.equals("") && firstPassword.equals("")) {
                firstPassword = input;
                passwordDialog.resetWithAnimation();
                passwordDialog.setHint("请再次输入支付密码");
            } else if (!input.equals("")) {
                secondPassword = input;
                if (checkPasswords(firstPassword, secondPassword)) {
                    loadingHelper.showProgress(FinanceDebtActivity.this);
                    // When the stored token expires soon, it is refreshed first with step set so
                    // TokenHandler submits afterwards. Otherwise the password is sent at once.
                    if (tokenPrefs.isTokenExpiringSoon(FinanceDebtActivity.this)) {
                        step = STEP_PAY_PASSWORD;
                        requestSetPassword();
                    } else {
                        submitPayPassword();
                    }
                } else {
                    // On any validation failure both entries are cleared, so the user restarts
                    // from the first entry.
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
            // Closing the dialog discards partial entries and drops the reference, so
            // showPasswordDialog builds a fresh dialog next time.
            firstPassword = "";
            secondPassword = "";
            passwordDialog.clearInput();
            passwordDialog = null;
        }
    }

    /**
     * 购买弹窗
     */
    final void showPayKeyboard() {
        if (debtBean != null) {
            autoFillMoney = debtBean.getAuto_fill_money();
        }
        if (keyboard == null) {
            // Without account tools loaded there is no available balance to pass, so nothing is
            // shown until AccountHandler stores accountTool.
            if (accountTool != null) {
                Log.i("tag","New toShowKeyBoard()");
                keyboard = new MoneyKeyboardDialog(this,
                        amountEdit,
                        accountTool.getAvailable_money(),
                        autoFillMoney,
                        3,
                        this);
                keyboard.show();
            }
        } else {
            Log.i("tag", "old  toShowKeyBoard()");
            // An existing keyboard is resynced from the EditText before showing, so it starts from
            // the current amount.
            keyboard.syncFrom(amountEdit);
            keyboard.show();
        }
    }

    @Override
    public void onDismissed(String phone) {

    }

    @Override
    public void onConfirmed(String amount) {
        // Leading zeros are removed before validation, e.g. "0200" is checked as "200".
        checkInvestAmount(amount.replaceAll("^(0+)",""));
    }

    public void checkInvestAmount(String _money) {
        // The empty check must come first, because Float.parseFloat throws on an empty string.
        // join_min and surplus_money must be integer strings for Integer.parseInt.
        if (_money.equals("")) {
            Toast.makeText(FinanceDebtActivity.this, "请输入投资金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(_money) < Integer.parseInt(debtBean.getJoin_min())) {
            Toast.makeText(FinanceDebtActivity.this, "本次投资" + debtBean.getJoin_min() + "元起投", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(_money) > Integer.parseInt(debtBean.getSurplus_money())) {
            Toast.makeText(FinanceDebtActivity.this, "输入金额大于可投金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(_money) % 1 != 0) {
            Toast.makeText(FinanceDebtActivity.this, "投资金额需为1元的整数倍", Toast.LENGTH_SHORT).show();
        } else {
            keyboard.dismiss();
            goToOrder();
        }
    }

    /**
     * 隐藏系统输入框
     *
     * @param ed 输入框
     */
    private void hideKeyboard(EditText ed) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the system keyboard unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(ed.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private String formatDate(String lastRepayTime) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // The value is in seconds, so it is multiplied by 1000 for the millisecond Date and
        // formatted as yyyy.MM.dd in the default time zone. A non-numeric value throws
        // NumberFormatException.
        String dateString = formatter.format(new java.util.Date(Long.parseLong(lastRepayTime) * 1000));
        return dateString;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here: it closes a visible money keyboard, or else
        // finishes the activity. Repeats pass to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyboard != null && keyboard.isShowing()) {
                keyboard.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
