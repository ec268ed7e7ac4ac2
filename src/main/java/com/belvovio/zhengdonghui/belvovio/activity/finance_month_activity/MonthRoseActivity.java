/*
 * Shows one stepup product, looked up by the id and type it was opened with, and lets the user
 * either set a pay password or enter an amount and continue to OrderMonthActivity. Every resume
 * starts a chain. The detail load fills the screen in StepupHandler. For a logged-in user it then
 * refreshes the token if needed, loads the account tools and checks the bank card, and
 * AccountHandler keeps the results. The handlers read each response from msg.obj, and step records
 * which request TokenHandler resumes after a refresh. stepupBean and accountTool stay null until
 * their responses arrive, so the keyboard, the validation and the order steps rely on that order.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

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
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderMonthActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewStepupBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 鸡宝宝(步步增)详情页面
 */
public class MonthRoseActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback {
    /**
     * These values are stored in step and read by TokenHandler after a token refresh.
     */
    private static final int STEP_PAY_PASSWORD = 1;
    /**
     * STEP_BUY resumes the account-tools load that StepupHandler starts for a logged-in user.
     */
    private static final int STEP_BUY = 2;

    /**
     * Shared by every step of the chain: a full-screen loading is stopped wherever a chain branch
     * ends, and the progress shown for the pay password is dismissed by PasswordSetHandler.
     */
    DialogHelper loadingHelper;
    TokenPreferences tokenPrefs;
    /**
     * Replaced and saved only by TokenHandler after a successful refresh.
     */
    private Oauth_Token token;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    /**
     * Created lazily by showPasswordDialog and set back to null in onDismiss, so each reopening
     * after a dismissal builds a new dialog.
     */
    PasswordKeyboardDialog passwordDialog;
    /**
     * Built once accountTool is known and reused afterwards, so the first available balance it was
     * given stays with it.
     */
    MoneyKeyboardDialog numberKeyboard;
    private String secondPassword = "";
    /**
     * An empty firstPassword means the dialog is still waiting for the first entry. Both passwords
     * are cleared on a mismatch or a dismissal.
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
    private TextView productTab;
    private TextView projectTab;
    private TextView relatedTab;
    private TextView logTab;
    private LinearLayout fengyunLayout;
    private TextView loginView;
    private TextView setPwdView;
    private TextView offView;
    private TextView overView;
    private LinearLayout incomeLayout;
    TextView incomeText;
    private LinearLayout investLayout;
    /**
     * Holds the invest amount. openOrder reads it again, so the text here is what the order screen
     * receives.
     */
    EditText amountEdit;
    private TextView commitButton;

    /**
     * This defaults to STEP_PAY_PASSWORD until a flow sets it.
     */
    int step = STEP_PAY_PASSWORD;
    /**
     * offFlag and overFlag are set from the product status in StepupHandler and read by
     * refreshButtonVisibility. Both start false, so before details arrive a logged-in user with a
     * pay password sees the invest controls.
     */
    boolean offFlag = false;
    boolean overFlag = false;
    private RequestQueue requestQueue;
    /**
     * Stays null until AccountHandler receives message 1. goToOrder treats anything other than
     * "1", null included, as unverified.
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
     * Null until AccountHandler receives a non-null message 0. Until then showInvestKeyboard does
     * nothing.
     */
    private NewAccountToolBean accountTool;
    /**
     * Null until StepupHandler gets a bean. loadAccountTools, showInvestKeyboard,
     * validateInvestAmount and openOrder all dereference it.
     */
    NewStepupBean stepupBean;
    private String stepupId = "";
    private String stepupType = "";

    /**
     * Each handler is built with this activity during construction, before onCreate runs.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    StepupHandler stepupHandler = new StepupHandler(this);
    PasswordSetHandler passwordSetHandler = new PasswordSetHandler(this);
    AccountHandler accountHandler = new AccountHandler(this);
    /**
     * A single instance, so refreshButtonVisibility can remove it and then add it again without
     * attaching it twice.
     */
    TextWatcher textWatcher = new AmountTextWatcher(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_month);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        // A queue owned by this activity and used for every ApiClient request made here.
        requestQueue = Volley.newRequestQueue(this);
        tokenPrefs = new TokenPreferences();
        token = tokenPrefs.loadToken(this);
        loadingHelper = new DialogHelper();
        // Openers (product lists, home, banners, push) pass "id" and "type".
        Intent intent = getIntent();
        stepupId = intent.getStringExtra("id");
        stepupType = intent.getStringExtra("type");
        // Openers that send no type get the default "stepup".
        if (stepupType == null) {
            stepupType = "stepup";
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("鸡宝宝详情");
        MobclickAgent.onResume(this);
        // Details are reloaded on every resume, so amounts and flags follow changes made on other
        // screens, such as a completed order.
        loadStepupDetail();
        // Runs with the current flags before the details arrive, and runs again in StepupHandler
        // once the status is known.
        refreshButtonVisibility();
        // Listeners are attached again on each resume. Each set call replaces the previous
        // listener instead of adding another.
        loginView.setOnClickListener(new LoginClickListener(this));
        setPwdView.setOnClickListener(new ActionClickListener(this));
        // Amounts are entered through MoneyKeyboardDialog, so the system keyboard stays hidden.
        hideKeyboard(amountEdit);
        amountEdit.setOnTouchListener(new TouchListener(this));
        fengyunLayout.setOnClickListener(new AwardClickListener(this));
        productTab.setOnClickListener(new ProductTabClickListener(this));
        projectTab.setOnClickListener(new ProjectTabClickListener(this));
        relatedTab.setOnClickListener(new RelatedTabClickListener(this));
        logTab.setOnClickListener(new MonthRoseDetailClickListener(this));
        commitButton.setOnClickListener(new AmountClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("鸡宝宝详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Must run before onResume, which sets listeners on these views. onCreate calls it last.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleView.setText("鸡宝宝详情");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new MonthBackButtonListener(this));
        nameView = (TextView) findViewById(R.id.month_rose_name);
        interestView = (TextView) findViewById(R.id.month_rose_inter);
        allMoneyView = (TextView) findViewById(R.id.month_rose_allmoney);
        durationView = (TextView) findViewById(R.id.month_rose_data);
        minMoneyView = (TextView) findViewById(R.id.month_rose_minmoney);
        proView = (TextView) findViewById(R.id.month_rose_pro);
        moneyView = (TextView) findViewById(R.id.month_rose_money);
        progressBar = (ProgressBar) findViewById(R.id.month_rose_progress);
        productTab = (TextView) findViewById(R.id.month_rose_product);
        projectTab = (TextView) findViewById(R.id.month_rose_project);
        relatedTab = (TextView) findViewById(R.id.month_rose_related);
        logTab = (TextView) findViewById(R.id.month_rose_log);
        fengyunLayout = (LinearLayout) findViewById(R.id.month_rose_fengyun);
        loginView = (TextView) findViewById(R.id.month_rose_login);
        setPwdView = (TextView) findViewById(R.id.month_rose_setpwd);
        offView = (TextView) findViewById(R.id.month_rose_off);
        overView = (TextView) findViewById(R.id.month_rose_over);
        incomeLayout = (LinearLayout) findViewById(R.id.month_rose_shou);
        incomeText = (TextView) findViewById(R.id.month_rose_shouyi);
        investLayout = (LinearLayout) findViewById(R.id.month_rose_touzi);
        amountEdit = (EditText) findViewById(R.id.month_rose_edit);
        commitButton = (TextView) findViewById(R.id.month_rose_commit);
    }

    /**
     * 加载鸡宝宝详情
     */
    private void loadStepupDetail() {
        // The overlay stays until the chain ends: StepupHandler stops it on failure or when logged
        // out, and otherwise TokenHandler or AccountHandler stops it.
        loadingHelper.showFullScreenLoading(this);
        User user = AppPrefs.getSavedUser(this);
        // For example, id "12", type "stepup" and user "u" give "id=12&type=stepup&username=u".
        String param = "id=" + stepupId + "&type=" + stepupType + "&username=" + user.getUsername();
        try {
            new ApiClient().getProductDetail(this, ApiClient.buildParams(this, param), requestQueue, new StepupCallback(this));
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
            new ApiClient().setPayPassword(this, requestQueue, firstPassword, new PayPasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取投资工具(账户余额)
     */
    final void loadAccountTools() {
        // Called after StepupHandler has stored stepupBean, whose id goes into borrow_id.
        // invest_money is fixed at "0" and pro_id is left empty.
        User user = AppPrefs.getSavedUser(this);
        String param = "username=" + user.getUsername()
                + "&type=1"
                + "&coupon_type=1"
                + "&pro_id="
                + "&invest_money=" + "0"
                + "&borrow_id=" + stepupBean.getId();
        try {
            // This request is signed with buildSecureParams, while the detail load uses
            // buildParams and the bank check uses buildTokenParams.
            new ApiClient().getAccountTools(this, ApiClient.buildSecureParams(this, param), requestQueue, new AccountToolsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户绑定的银行卡
     */
    private void checkBankCardStatus() {
        // Only AccountHandler calls this, after the account tools arrive, so it is the last
        // request of the chain. The password field is sent empty.
        User user = AppPrefs.getSavedUser(this);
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
            // Both must hold: an identity counted as verified and a bank status of "1". For
            // example, id_status "1" with verifyStatus still null opens IdentifiCardActivity.
            if ("1".equals(verifyStatus)) {
                openOrder();
            } else {
                Intent idIntent = new Intent(MonthRoseActivity.this, IdentifiCardActivity.class);
                // If that screen returns RESULT_OK, onActivityResult goes to openOrder without
                // checking the status again.
                startActivityForResult(idIntent, identifyRequestCode);
            }
        } else {
            Intent idIntent = new Intent(MonthRoseActivity.this, IdentifiCardActivity.class);
            startActivityForResult(idIntent, identifyRequestCode);
        }
    }

    private void openOrder() {
        // The amount is read again from the field, for example "00500" becomes "500". The whole
        // stepupBean goes into the intent, and the type is always "stepup", even if stepupType
        // differs.
        String money = amountEdit.getText().toString().trim().replaceAll("^(0+)", "");
        Intent intent = new Intent(MonthRoseActivity.this, OrderMonthActivity.class);
        intent.putExtra("stepupBean", stepupBean);
        intent.putExtra("money", money);
        intent.putExtra("type", "stepup");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case refreshRequestCode:
            case loginRequestCode:
                // Other result codes are ignored, and onResume reloads the details on return
                // anyway.
                if (resultCode == RESULT_OK) {
                    loadStepupDetail();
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

    public void refreshButtonVisibility() {
        boolean loginFlag = AppPrefs.isLoggedIn(this);
        // A value of "1" means a pay password exists. PasswordSetHandler sets it through
        // markPayPwdSet.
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
            // Called from onResume and from StepupHandler, so the watcher is removed first to keep
            // one copy attached.
            amountEdit.removeTextChangedListener(textWatcher);
            amountEdit.addTextChangedListener(textWatcher);
        }
    }

    public void animateProgress(float b) {
        // Animates from 0 to b, so b = 45.5 ends at 45.5. Each frame goes to
        // ProgressAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0, b);
        animator.setStartDelay(100);
        // Starts after 100 ms and runs for 2000 ms, slowing toward the end.
        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.start();
    }

    /**
     * 检查支付密码是否合法
     */
    private boolean checkPasswords(String firstPass, String secondPass) {
        // Only emptiness, a length of 6 to 20 and equality are checked. "12345" opens the length
        // dialog, and "123456" against "123457" shows the mismatch toast.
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
    final void showPasswordDialog() {
        // The hint is set after show on every call, so each opening starts at the first prompt.
        if (passwordDialog == null) {
            passwordDialog = new PasswordKeyboardDialog(this, 0, new PasswordListener());
            passwordDialog.show();
        } else {
            passwordDialog.show();
        }
        passwordDialog.setHint("请设置支付密码");
    }

    /**
     * An inner class, so it can read and reset the activity's password fields and dialog.
     */
    class PasswordListener implements PasswordKeyboardDialog.KeyboardCallback {

        @Override
        public void onConfirm(String input) {
            // Two entries: the first non-empty input is kept, the next is compared against it.
            if (!input.equals("") && firstPassword.equals("")) {
                firstPassword = input;
                passwordDialog.resetWithAnimation();
                passwordDialog.setHint("请再次输入支付密码");
            } else if (!input.equals("")) {
                secondPassword = input;
                if (checkPasswords(firstPassword, secondPassword)) {
                    loadingHelper.showProgress(MonthRoseActivity.this);
                    // An expiring token is refreshed first, and TokenHandler then calls
                    // submitPayPassword because step is STEP_PAY_PASSWORD.
                    if (tokenPrefs.isTokenExpiringSoon(MonthRoseActivity.this)) {
                        step = STEP_PAY_PASSWORD;
                        requestToken();
                    } else {
                        submitPayPassword();
                    }
                } else {
                    // After a failed check both entries are cleared, so the next confirm counts as
                    // the first entry again.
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
            // Clearing here keeps a half-finished first entry from carrying into the next dialog.
            // The null makes showPasswordDialog build a new one.
            firstPassword = "";
            secondPassword = "";
            passwordDialog.clearInput();
            passwordDialog = null;
        }
    }

    /**
     * 投资金额键盘
     */
    final void showInvestKeyboard() {
        // The keyboard needs the available balance, so nothing shows until accountTool has loaded.
        if (numberKeyboard == null) {
            if (accountTool != null) {
                // Gets the available balance, the product's auto-fill amount and this activity as
                // the callback, which receives onConfirmed and onDismissed.
                numberKeyboard = new MoneyKeyboardDialog(this,
                        amountEdit,
                        accountTool.getAvailable_money(),
                        stepupBean.getAuto_fill_money(),
                        MoneyKeyboardDialog.MODE_INVEST,
                        this);
                numberKeyboard.show();
            }
        } else {
            // The existing dialog is brought in line with amountEdit before it is shown again.
            numberKeyboard.syncFrom(amountEdit);
            numberKeyboard.show();
        }
    }

    @Override
    public void onDismissed(String amount) {
    }

    @Override
    public void onConfirmed(String amount) {
        // "0100" becomes "100". A plain "0" becomes "" and gets the enter-amount toast.
        validateInvestAmount(amount.replaceAll("^(0+)", ""));
    }

    /**
     * Checks run in order and stop at the first failure: empty, below the minimum, above the
     * amount still open, not a whole multiple of the unit price.
     */
    public void validateInvestAmount(String amount) {
        if (amount.equals("")) {
            Toast.makeText(this, "请输入投资金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) < Float.parseFloat(stepupBean.getStepup_min())) {
            Toast.makeText(this, "本次投资" + stepupBean.getStepup_min() + "元起投", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) > Float.parseFloat(stepupBean.getNeed())) {
            Toast.makeText(this, "输入金额大于可投金额", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(amount) % Float.parseFloat(stepupBean.getUnit_price()) != 0) {
            Toast.makeText(this, "投资金额需为" + stepupBean.getUnit_price() + "元的整数倍", Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is closed only after every check passes, so a rejected amount can be
            // corrected in place.
            if (numberKeyboard != null) {
                numberKeyboard.dismiss();
            }
            goToOrder();
        }
    }

    /**
     * 隐藏系统输入框
     */
    private void hideKeyboard(EditText ed) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the amount field's window token. With HIDE_NOT_ALWAYS, a keyboard the user opened
        // explicitly is not hidden by this call.
        imm.hideSoftInputFromWindow(ed.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open amount keyboard. Otherwise it finishes the activity.
        // Either way the event is consumed, and repeated key events go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (numberKeyboard != null && numberKeyboard.isShowing()) {
                numberKeyboard.dismiss();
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
        WeakReference<MonthRoseActivity> activityRef;

        TokenHandler(MonthRoseActivity theActivity) {
            activityRef = new WeakReference<MonthRoseActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MonthRoseActivity activity = activityRef.get();
            Oauth_Token rbean = (Oauth_Token) msg.obj;
            // A null token only stops the loading. step holds one value, so at most one of the two
            // resumes runs.
            if (rbean != null) {
                activity.token = rbean;
                activity.tokenPrefs.saveToken(activity, activity.token);
                if (activity.step == STEP_PAY_PASSWORD) {
                    activity.submitPayPassword();
                }
                if (activity.step == STEP_BUY) {
                    activity.loadAccountTools();
                }
            } else {
                activity.loadingHelper.stopLoading();
            }
        }
    }

    static class StepupHandler extends Handler {
        WeakReference<MonthRoseActivity> activityRef;

        StepupHandler(MonthRoseActivity theActivity) {
            activityRef = new WeakReference<MonthRoseActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MonthRoseActivity activity = activityRef.get();
            NewStepupBean bean = (NewStepupBean) msg.obj;
            // A null bean counts as a failed load. The overlay is stopped and the later steps of
            // the chain are skipped.
            if (bean == null) {
                activity.loadingHelper.stopLoading();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            activity.stepupBean = bean;
            activity.nameView.setText(bean.getStepup_name());
            // For example, rates "8" and "12" show as "8%~12%", and a unit price of "100" gives
            // the hint "100的整数倍".
            activity.interestView.setText(bean.getStepup_min_rate() + "%~" + bean.getStepup_max_rate() + "%");
            activity.allMoneyView.setText(bean.getStepup_money());
            activity.durationView.setText(bean.getStepup_duration() + "个月");
            activity.minMoneyView.setText(bean.getStepup_min());
            activity.proView.setText(bean.getProgress() + "%");
            activity.moneyView.setText("￥" + bean.getNeed());
            activity.amountEdit.setHint(bean.getUnit_price() + "的整数倍");
            // The progress string, for example "45.5", is parsed as a float for the animation.
            activity.animateProgress(Float.parseFloat(bean.getProgress()));
            // The award layout is shown only when is_show is exactly "1". A missing value hides
            // it.
            if (bean.getIs_show() != null && bean.getIs_show().equals("1")) {
                activity.fengyunLayout.setVisibility(View.VISIBLE);
            } else {
                activity.fengyunLayout.setVisibility(View.GONE);
            }
            // Status "-1" is off line and "-2" sold out, as on the other product screens.
            activity.offFlag = "-1".equals(bean.getStepup_status());
            activity.overFlag = "-2".equals(bean.getStepup_status());
            // Runs after both flags are set, so an off-line or sold-out product hides the invest
            // controls.
            activity.refreshButtonVisibility();
            if (AppPrefs.isLoggedIn(activity)) {
                if (activity.tokenPrefs.isTokenExpiringSoon(activity)) {
                    // step is set before the refresh so that TokenHandler resumes with
                    // loadAccountTools.
                    activity.step = STEP_BUY;
                    activity.requestToken();
                } else {
                    activity.loadAccountTools();
                }
            } else {
                activity.loadingHelper.stopLoading();
            }
        }
    }

    static class PasswordSetHandler extends Handler {
        WeakReference<MonthRoseActivity> activityRef;

        PasswordSetHandler(MonthRoseActivity theActivity) {
            activityRef = new WeakReference<MonthRoseActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MonthRoseActivity activity = activityRef.get();
            String resultMsg = (String) msg.obj;
            activity.loadingHelper.dismissProgress();
            // A non-null message counts as success. A null one only dismisses the progress
            // overlay, and the password dialog stays as it is.
            if (resultMsg != null) {
                // After this, refreshButtonVisibility no longer shows the set-password view.
                AppPrefs.markPayPwdSet(activity);

                TextView msgInfo = new TextView(activity);
                msgInfo.setText("\n支付密码设置成功!\n");
                msgInfo.setPadding(0, 30, 0, 10);
                msgInfo.setGravity(Gravity.CENTER);
                msgInfo.setTextSize(16);

                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(msgInfo)
                        .setPositiveButton("确认", new ConfirmDialogClickListener(this, activity))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    static class AccountHandler extends Handler {
        WeakReference<MonthRoseActivity> activityRef;

        AccountHandler(MonthRoseActivity theActivity) {
            activityRef = new WeakReference<MonthRoseActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MonthRoseActivity activity = activityRef.get();
            // Message 0 carries the account tools and leads on to the bank card check. Message 1
            // carries the bank card status, kept for goToOrder and persisted.
            switch (msg.what) {
                case 0:
                    NewAccountToolBean nBean = (NewAccountToolBean) msg.obj;
                    // A null tool stops the loading and leaves accountTool unchanged, so the
                    // amount keyboard stays unavailable.
                    if (nBean != null) {
                        activity.accountTool = nBean;
                        activity.checkBankCardStatus();
                    } else {
                        activity.loadingHelper.stopLoading();
                    }
                    break;
                case 1:
                    activity.loadingHelper.stopLoading();
                    activity.verifyStatus = (String) msg.obj;
                    // The status is kept for goToOrder and also persisted through AppPrefs.
                    AppPrefs.saveStatus(activity, activity.verifyStatus);
                    break;
            }
        }
    }
}
