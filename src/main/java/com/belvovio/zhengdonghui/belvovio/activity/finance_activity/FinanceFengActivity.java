/*
 * Shows the detail screen for one investable product and takes the user from entering an amount to
 * the order screen. On each resume, loadProductDetail sends a request. RookieHandler then receives
 * the product bean, fills the views, starts the RemainingTimer countdown and sets the status
 * flags. It then calls updateButtonVisibility to decide which action row is shown, and finally
 * starts the token, invest-check and bank-card requests. Requests that need a fresh token first
 * store the follow-up step in nextRequest, which TokenHandler reads. The custom
 * MoneyKeyboardDialog passes a confirmed amount through validateInvestAmount and submitInvest to
 * OrderActivity, or to identity verification first.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRookieBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 凤宝宝详情页面
 */
public class FinanceFengActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback {

    //定义相关view
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;

    private TextView nameView;          //产品名称
    private TextView interestView;      //投资年化
    private TextView rewardView;        //奖励利率
    private TextView rewardExtraView;   //附加奖励利率
    private TextView totalMoneyView;    //总金额
    private TextView termView;          //投资期限
    private TextView minMoneyView;      //最小投资金额
    private TextView progressText;      //投资进度
    private TextView surplusView;       //剩余金额
    private TextView timeView;          //剩余时间

    ProgressBar progressBar;            //投资进度条

    private TextView contentView;       //投资详情内容
    private TextView dataButton;        //投资清单按钮
    private TextView logButton;         //转让记录按钮

    private LinearLayout investLayout;  //投资容器(包含本次投资和投资按钮)

    private TextView loginButton;       //登录操作按钮
    private TextView setPasswordButton; //设置支付密码按钮

    private LinearLayout incomeLayout;  //预测收益容器
    TextView incomeText;                //预测收益

    private TextView offLabel;          //下线标签
    private TextView overLabel;         //售罄标签
    private TextView vipBadge;          //vip标
    private TextView newBadge;          //新手标

    private LinearLayout fengyunLayout; //风云榜容器
    private TextView commitButton;      //我要投资按钮

    EditText amountInput;               //投资金额输入框

    //标识，常量
    private final int refreshRequestCode = 20;
    private final int reserveRequestCode = 21;
    /**
     * Request code for the identity screen; onActivityResult opens the order screen directly when
     * that screen returns RESULT_OK, so the user does not have to confirm the amount again.
     */
    private final int identifyRequestCode = 22;

    /**
     * These two values tell TokenHandler what to run once a new token arrives: STATE_ACTIVE leads
     * to setPayPassword, STATE_PENDING leads to loadInvestCheck.
     */
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_PENDING = 2;

    /**
     * Both values come from the launching intent; productType is compared with equals in onResume,
     * onPause and elsewhere, so the "type" extra must be present.
     */
    private String productId = ""; //产品Id
    String productType = ""; //产品标的类型

    /**
     * Set just before loadAccountTool and read in TokenHandler; the default means a token refresh
     * with no explicit setting continues with setPayPassword.
     */
    private int nextRequest = STATE_ACTIVE;

    //volley
    private RequestQueue requestQueue;

    //自定类、实体类
    private MyApp app;
    private TokenPreferences tokenStore;                        //token本地化
    DialogHelper loadingHelper;
    private Oauth_Token token;                                  //token实体类
    /**
     * Null until RookieHandler receives the first bean; showKeyboard and updateButtonVisibility
     * check for null, but validateInvestAmount, submitInvest and loadInvestCheck read it directly
     * and so depend on a completed load.
     */
    NewRookieBean product;                                      //新手标
    /**
     * Filled by AccountToolHandler message 0; showKeyboard builds no keyboard while this is still
     * null, so taps on the amount field do nothing before then.
     */
    private NewAccountToolBean accountTool;                     //投资工具实体类
    PasswordKeyboardDialog payPasswordDialog;                   //支付密码对话框

    /**
     * isClosed and isSoldOut are only ever set to true, from product status "-1" and "-2" in
     * RookieHandler; nothing here sets them back, so they hold for the life of the activity.
     */
    private boolean isClosed = false,                           //标识是否下线
            isSoldOut = false,                                   //标识是否已售罄
            isRefreshing = false,                                //标识是否正在刷新
            isRookieLocked = false;                              //标识新手标是否关闭

    /**
     * verifyStatus is written only by AccountToolHandler message 1 and decides in submitInvest
     * between the order screen and identity verification; autoFillMoney is refreshed from the
     * product each time the keyboard is requested.
     */
    private String verifyStatus, autoFillMoney;
    /**
     * Replaced on every product load; the previous instance is cancelled first so two countdowns
     * never write to timeView.
     */
    private RemainingTimer timer;                   //倒计时计时器
    /**
     * Created once and then reused, so the mode and available money it was built with stay fixed
     * for later shows.
     */
    MoneyKeyboardDialog keyboard;//数字键盘
    //数据处理
    String firstPayPassword = ""; //支付密码
    private String secondPayPassword = ""; //确认支付密码
    /**
     * Each handler keeps only a WeakReference to this activity, so a pending message does not keep
     * a finished screen in memory.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RookieHandler rookieHandler = new RookieHandler(this);
    PasswordSetHandler passwordSetHandler = new PasswordSetHandler(this);
    AccountToolHandler accountToolHandler = new AccountToolHandler(this);
    /**
     * Attached to amountInput only when updateButtonVisibility reaches the branch that shows the
     * invest row.
     */
    TextWatcher amountWatcher = new FinanceInterestTextWatcher(this); //监听投资金额

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_feng);
        // findViews looks up the title and back button in this custom title bar layout, so it has
        // to be set before findViews runs.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        requestQueue = Volley.newRequestQueue(this);  //创建请求对列
        tokenStore = new TokenPreferences();
        // Starting token; TokenHandler replaces it and saves the new one whenever a refresh
        // succeeds.
        token = tokenStore.readToken(this);

        loadingHelper = new DialogHelper();

        Intent intent = getIntent();

        // If these extras are missing, the fields become null, and the productType comparisons in
        // the lifecycle methods fail.
        this.productId = intent.getStringExtra("id");            //获取产品id
        this.productType = intent.getStringExtra("type");        //获取产品类型

        findViews();                                            //寻找相关控件

    }

    /**
     * 重写onResume方法
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The page names chosen here must match the ones in onPause so each page start is paired
        // with its end.
        if(productType.equals("rookie"))
        {
            MobclickAgent.onPageStart("新手标详情");
        }else if(productType.equals("vip_storage"))
        {
            MobclickAgent.onPageStart("VIP详情");
        }else
        {
            MobclickAgent.onPageStart("凤宝宝详情");
        }
        MobclickAgent.onResume(this);

        // Runs on every resume, so coming back from the order or identity screen shows fresh
        // amounts and status.
        loadProductDetail();  //加载产品数据

        AppPrefs.isLoggedIn(this);
        //根据相关数据改变按钮提示
        updateButtonVisibility();

        // Listeners are assigned again on each resume; each one wraps this activity and replaces
        // the previous listener.
        loginButton.setOnClickListener(new FinanceLoginRedirectClickListener(this));                  //登录

        setPasswordButton.setOnClickListener(new FinanceActionClickListener(this));           //设置支付密码

        // The system keyboard is hidden because the touch listener on amountInput opens the custom
        // money keyboard instead.
        hideSoftKeyboard(amountInput);

        amountInput.setOnTouchListener(new FinanceTouchListener(this));  //点击显示自定义键盘

        fengyunLayout.setOnClickListener(new FinanceAwardPageClickListener(this));     //点击进入风云榜

        dataButton.setOnClickListener(new FinanceContentIndex1ClickListener(this));                   //投资清单

        logButton.setOnClickListener(new FinanceContentIndex2ClickListener(this));                    //转让记录

        contentView.setOnClickListener(new FinanceContentIndex3ClickListener(this));                  //标的详情

        commitButton.setOnClickListener(new FinanceAmountSubmitClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same type-to-name mapping as onResume, so the analytics page pair closes
        // correctly.
        if(productType.equals("rookie"))
        {
            MobclickAgent.onPageEnd("新手标详情");
        }else if(productType.equals("vip_storage"))
        {
            MobclickAgent.onPageEnd("VIP详情");
        }else
        {
            MobclickAgent.onPageEnd("凤宝宝详情");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating timeView after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 点击投资按钮非首次投资提交投资
     */
    public void submitInvest() {
        // Either the locally stored verified flag or an id status of "1" counts as verified; in
        // both cases verifyStatus must also be "1" before the order screen opens. Otherwise the
        // identity screen opens, and its RESULT_OK continues in onActivityResult.
        if (AppPrefs.isIdCardVerified(this) || AppPrefs.getIdCard(this).getId_status().equals("1")) {
            if (verifyStatus.equals("1")) {
                //费用查询成功，可投资
                String money = amountInput.getText().toString().trim();
                // Strips leading zeros only, for example "00500" becomes "500", so OrderActivity
                // receives a clean amount string.
                money = money.replaceAll("^(0+)","");
                Intent openOrder = new Intent(FinanceFengActivity.this, OrderActivity.class);
                openOrder.putExtra("storageDetail", product);
                openOrder.putExtra("money", money);
                openOrder.putExtra("type", productType);
                startActivity(openOrder);
            } else {
                //未进行费用查询,先实名认证后查询费用
                Intent me = new Intent(FinanceFengActivity.this, IdentifiCardActivity.class);
                startActivityForResult(me, identifyRequestCode);
            }
        } else {
            //未实名认证，跳转至实名认证
            Intent me = new Intent(FinanceFengActivity.this, IdentifiCardActivity.class);
            startActivityForResult(me, identifyRequestCode);
        }

    }

    /**
     * 返回上一页
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refreshRequestCode reloads the product; identifyRequestCode repeats the order launch
        // from submitInvest using the amount still in amountInput.
        switch (requestCode) {
            case refreshRequestCode:
                if (resultCode == RESULT_OK) {
                    loadProductDetail();
                }
                break;
            case identifyRequestCode:
                if (resultCode == RESULT_OK) {
                    String money = amountInput.getText().toString().trim();
                    money = money.replaceAll("^(0+)","");
                    Intent openOrder = new Intent(FinanceFengActivity.this, OrderActivity.class);
                    openOrder.putExtra("storageDetail", product);
                    openOrder.putExtra("money", money);
                    openOrder.putExtra("type", productType);
                    startActivity(openOrder);
                }
                break;
        }
    }

    /**
     * 相关控件找寻的方法
     * <p/>
     * 获取控件，程序中使用到布局文件中的控件
     */
    public void findViews() {
        // The title bar views live in the custom action bar layout set in onCreate; the rest come
        // from activity_finance_feng.
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        app = (MyApp) getApplication();

        titleView.setText("凤宝宝详情");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        // Back closes the screen through FinanceCloseClickListener.
        backButton.setOnClickListener(new FinanceCloseClickListener(this));


        nameView = (TextView) findViewById(R.id.finance_feng_name);
        interestView = (TextView) findViewById(R.id.finance_feng_inter);
        rewardView = (TextView) findViewById(R.id.finance_feng_inter2);
        rewardExtraView = (TextView) findViewById(R.id.finance_feng_inter3);
        totalMoneyView = (TextView) findViewById(R.id.finance_feng_allmoney);
        termView = (TextView) findViewById(R.id.finance_feng_data);
        minMoneyView = (TextView) findViewById(R.id.finance_feng_minmoney);
        progressText = (TextView) findViewById(R.id.finance_feng_pro);
        surplusView = (TextView) findViewById(R.id.finance_feng_money);
        timeView = (TextView) findViewById(R.id.finance_feng_time);
        progressBar = (ProgressBar) findViewById(R.id.finance_feng_progress);

        contentView = (TextView) findViewById(R.id.finance_feng_content);
        dataButton = (TextView) findViewById(R.id.finance_feng_ziliao);         //投资清单
        logButton = (TextView) findViewById(R.id.finance_feng_log);             //转让记录

        investLayout = (LinearLayout) findViewById(R.id.finance_feng_touzi);    //投资容器

        loginButton = (TextView) findViewById(R.id.finance_feng_login);
        setPasswordButton = (TextView) findViewById(R.id.finance_feng_setpwd);

        incomeText = (TextView) findViewById(R.id.finance_feng_shouyi);
        incomeLayout = (LinearLayout) findViewById(R.id.finance_feng_shou);

        offLabel = (TextView) findViewById(R.id.finance_feng_off);
        overLabel = (TextView) findViewById(R.id.finance_feng_over);

        vipBadge = (TextView) findViewById(R.id.finance_feng_vip);
        newBadge = (TextView) findViewById(R.id.finance_feng_new);

        commitButton = (TextView) findViewById(R.id.finance_feng_commit);

        amountInput = (EditText) findViewById(R.id.finance_feng_edit);

        fengyunLayout = (LinearLayout) findViewById(R.id.finance_fengyun);  //风云榜
    }

    /**
     * 加载凤宝宝详情页面(获取数据)
     */
    private void loadProductDetail() {
        // The animation dialog opened here stays up until RookieHandler, TokenHandler or
        // AccountToolHandler dismisses it further down the chain.
        loadingHelper.showAnimDialog(this);  //加载动画
        User user = AppPrefs.getSavedUser(this);      //获取user

        // Plain query string, for example id=12&type=rookie&username=u1, which buildParams turns
        // into the request parameters.
        String params = "id=" + productId + "&type=" + productType + "&username=" + user.getUsername();

        try {
            new ApiClient().getProductDetail(this, ApiClient.buildParams(FinanceFengActivity.this, params), requestQueue,
                    new FinanceDetailResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * token网络请求(用于投资工具、投资查询)
     */
    private void loadAccountTool(){
        // Takes no argument telling it what to do next; every caller must set nextRequest first,
        // because TokenHandler reads it when the token arrives.
        try {
            new ApiClient().getToken(this, requestQueue, new FinanceTokenRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置支付密码网络请求
     */
    void setPayPassword()
    {
        try{
            // Sends firstPayPassword, which PayPasswordCallback has already checked against the
            // second entry with checkPayPassword.
            new ApiClient().setPayPassword(this,requestQueue,firstPayPassword,new FinancePayPwdRequestCallback(this));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *投资查询验证
    */
    private void loadInvestCheck()
    {
        String user = AppPrefs.getSavedUser(FinanceFengActivity.this).getUsername();
        // Builds the query from the saved user name and the loaded product id, so it must only run
        // after product is set.
        String params = "username="+user+"&type=1&coupon_type=1&pro_id=2&invest_money=0&borrow_id="+product.getId();

        try {
            new ApiClient().checkInvest(this, ApiClient.buildTokenParams(FinanceFengActivity.this, params), requestQueue,
                    new FinanceAccountToolsResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 银行卡校验网络请求
     */
    private void loadBankCardStatus()
    {
        String user =  AppPrefs.getSavedUser(FinanceFengActivity.this).getUsername();
        // Asks for the bank card status with an empty password field, using token-signed
        // parameters like loadInvestCheck.
        String params = "username=" + user + "&type=bank_card_status&password=";
        try {
            new ApiClient().checkBankCard(this, ApiClient.buildTokenParams(FinanceFengActivity.this, params), requestQueue,
                    new FinanceBankCardCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据相关数据改变按钮显示
     */
    public void updateButtonVisibility() {
        // A new rookie status other than "1" locks rookie products for this user; other product
        // types keep whatever isRookieLocked already held.
        boolean hasLogin = AppPrefs.isLoggedIn(FinanceFengActivity.this);
        String paystatus = AppPrefs.getPayPwdStatus(FinanceFengActivity.this);
        AppPrefs.getVipStatus(FinanceFengActivity.this);
        String notice = AppPrefs.getNoviceStatus(FinanceFengActivity.this);
        if (productType.equals("rookie")) {
            if (notice.equals("1")) {
                this.isRookieLocked = false;
            } else {
                this.isRookieLocked = true;
            }
        }
        // Every optional view is first hidden, so a later call never leaves a view visible from an
        // earlier state.
        loginButton.setVisibility(View.GONE);
        setPasswordButton.setVisibility(View.GONE);
        investLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
        offLabel.setVisibility(View.GONE);
        overLabel.setVisibility(View.GONE);
        vipBadge.setVisibility(View.GONE);
        newBadge.setVisibility(View.GONE);

        // Only the first failing condition decides what is shown: not logged in gives the login
        // button, no pay password gives the set-password button, then closed, sold out,
        // VIP-restricted and locked rookie in that order; only when all pass are the invest and
        // income rows shown.
        if (!hasLogin) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
            if (!paystatus.equals("1")) {

                setPasswordButton.setVisibility(View.VISIBLE);
            } else {
                setPasswordButton.setVisibility(View.GONE);
                if (this.isClosed) {
                    offLabel.setVisibility(View.VISIBLE);
                } else {
                    offLabel.setVisibility(View.GONE);
                    if (this.isSoldOut) {
                        overLabel.setVisibility(View.VISIBLE);
                    } else {
                        overLabel.setVisibility(View.GONE);
                        // A VIP product with user_level "1" and limit_type "3" shows the badge
                        // "VIP3专享标" and blocks investing; both values must be integer strings or
                        // parseInt throws.
                        if (productType.equals("vip_storage") && product != null && product.getUser_level() != null && product.getLimit_type() != null && Integer.parseInt(product.getUser_level()) < Integer.parseInt(product.getLimit_type())) {
                            vipBadge.setVisibility(View.VISIBLE);
                            vipBadge.setText("VIP" + product.getLimit_type() + "专享标");
                        } else {
                            vipBadge.setVisibility(View.GONE);
                            if (!isRookieLocked) {
                                newBadge.setVisibility(View.GONE);
                                investLayout.setVisibility(View.VISIBLE);
                                incomeLayout.setVisibility(View.VISIBLE);
                                // Starts the amount watcher only when investing is actually
                                // possible.
                                amountInput.addTextChangedListener(amountWatcher);
                            }else
                            {
                                newBadge.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将进度调转化为投资比例
     *
     * @param progressPer 百分比
     */
    public void animateProgress(float progressPer) {
        // Animates from 0 to the given percentage over 2000 ms after a 100 ms delay, slowing
        // toward the end; FinanceProgressAnimatorListener receives each frame value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, progressPer);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
        valueAnimator.addUpdateListener(new FinanceProgressAnimatorListener(this));
        valueAnimator.start();
    }

    /**
     * 对输入的支付密码判断是否合法
     *
     * @param pwd        支付密码
     * @param confirmPwd 确认支付密码
     * @return 是否合法
     */
    private boolean checkPayPassword(String pwd, String confirmPwd) {
        // Checks are made in order and only the first failure is reported: empty, then length
        // outside 6 to 20, then mismatch; for example "12345" with any confirmation fails on
        // length.
        boolean isValid = false;
        if (pwd.equals("")) {
            Toast.makeText(FinanceFengActivity.this, "请输入支付密码!", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            DialogHelper.showDialogMessage(this,"密码必须为6-20位的数字或字母组成!");
        } else if (!confirmPwd.equals(pwd)) {
            Toast.makeText(FinanceFengActivity.this, "两次密码不一致,请重新设置！", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 设置支付密码对话框
     */
    final void showSetPayPasswordDialog() {

        // Builds the dialog on first use; PayPasswordCallback.onDismiss sets it back to null, so
        // the next call builds a fresh one.
        if (payPasswordDialog == null) {
            payPasswordDialog = new PasswordKeyboardDialog(FinanceFengActivity.this, 0, new PayPasswordCallback());
            payPasswordDialog.show();
        } else {
            payPasswordDialog.show();
        }
        // The hint is set on every show, so a reused dialog always starts at the first entry
        // prompt.
        payPasswordDialog.setHint("请设置支付密码");
    }

    /*
    * 显示带提示的键盘
    */
    final void showKeyboard() {

        // The first-investment limit is read again on each call, so a reloaded product is picked
        // up even though a reused keyboard keeps its original value.
        if (product != null) {
            autoFillMoney = product.getAuto_fill_money();   //首投限额
        }

        Log.i("tag", "toShowKeyBoard()");

        // No keyboard is built until accountTool has arrived; before that, a tap only logs.
        if (keyboard == null) {

            if (accountTool != null) {
                Log.i("tag", "New toShowKeyBoard()");
                if (productType.equals("rookie")) {

                    // Rookie products create the keyboard with mode 4 and every other type with
                    // mode 2; both pass the available money and autoFillMoney.
                    keyboard = new MoneyKeyboardDialog(this, amountInput, accountTool.getAvailable_money(), autoFillMoney, 4, this);

                }

                else {
                    keyboard = new MoneyKeyboardDialog(this, amountInput, accountTool.getAvailable_money(), autoFillMoney, 2, this);
                }
                keyboard.show();
            }

        } else {
            Log.i("tag", "old  toShowKeyBoard()");
            // A reused keyboard is first synced with the current text in amountInput, so edits
            // made elsewhere are not lost.
            keyboard.syncFrom(amountInput);
            keyboard.show();
        }

    }


    //数字键盘回调接口
    @Override
    public void onDismissed(String content) {

    }

    //数字键盘回调接口
    @Override
    public void onConfirmed(String content) {
        // Strips leading zeros before checking, for example "0300" becomes "300"; an input of only
        // zeros becomes "" and gets the enter-amount prompt.
        String money = content;
        money = money.replaceAll("^(0+)","");
        validateInvestAmount(money);
    }

    /**
     * 验证本次待投资金额
     */
    public void validateInvestAmount(String amountStr) {

        // Rules are checked in order, each ending at the first failure: empty, below unit_price,
        // above surplus_money, not a multiple of unit_price, and for rookie over 10000. For
        // example, with a unit_price of 100 and a surplus_money of 5000, "250" fails on the
        // multiple rule and "300" passes.
        if (amountStr.equals("")) {
            Toast.makeText(this, "请输入投资金额", Toast.LENGTH_SHORT).show();
        }
        else if (Float.parseFloat(amountStr) < Integer.parseInt(product.getUnit_price())) {
            Toast.makeText(this, "本次投资" + product.getUnit_price() + "元起投", Toast.LENGTH_SHORT).show();
        }
        else if (Float.parseFloat(amountStr) > Integer.parseInt(product.getSurplus_money())) {
            Toast.makeText(this, "输入金额大于可投金额", Toast.LENGTH_SHORT).show();
        }
        else if ((Float.parseFloat(amountStr) % Integer.parseInt(product.getUnit_price())) != 0) {
            Toast.makeText(this, "投资金额需为" + product.getUnit_price() + "元的整数倍", Toast.LENGTH_SHORT).show();
        }
        else if (productType.equals("rookie") && Float.parseFloat(amountStr) > 10000) {
            Toast.makeText(this, "本次投资不能超过10000元", Toast.LENGTH_SHORT).show();
        }
        else {
            // The keyboard is closed before submitInvest opens another screen, so it does not stay
            // on top of this one.
            if (keyboard != null) {
                keyboard.dismiss();
            }
            submitInvest();
        }
    }

    /**
     * 隐藏系统键盘
     *
     * @param editText 输入框
     */
    private void hideSoftKeyboard(EditText editText) {
        // HIDE_NOT_ALWAYS hides a system keyboard that was opened without an explicit request.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 倒计时计时器的类
     */
    class RemainingTimer extends CountDownTimer {

        /**
         * Writes the remaining time to timeView once a second, with the unit characters 天, 时, 分
         * and 秒 coloured gray.
         */
        public RemainingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows a fixed zero time when the countdown ends; a timer built with 0 ms, as
            // RookieHandler does for products not in status "1", finishes at once and lands here.
            String finalTime = "0天0时0分0秒";
            int dayStartIndex = finalTime.indexOf("");
            int dayEndIndex = dayStartIndex + "".length();
            int hourStartIndex = finalTime.indexOf("天");
            int hourEndIndex = hourStartIndex + "天".length();
            int minuteStartIndex = finalTime.indexOf("时");
            int minuteEndIndex = minuteStartIndex + "时".length();
            int secondStartIndex = finalTime.indexOf("分");
            int secondEndIndex = secondStartIndex + "分".length();
            int thirdStartIndex = finalTime.indexOf("秒");
            int thirdEndIndex = thirdStartIndex + "秒".length();
            SpannableStringBuilder style = new SpannableStringBuilder(finalTime);

            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), dayStartIndex, dayEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), hourStartIndex, hourEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), minuteStartIndex, minuteEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), secondStartIndex, secondEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), thirdStartIndex, thirdEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            timeView.setText(style);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts milliseconds to whole seconds before formatting, for example 90061500 ms
            // becomes 90061 seconds, shown as "1天1时1分1秒".
            long millis = (millisUntilFinished / 1000);
            String rt = "" + formatDuration((double) millis);

            int dayStartIndex = rt.indexOf("");
            int dayEndIndex = dayStartIndex + "".length();
            int hourStartIndex = rt.indexOf("天");
            int hourEndIndex = hourStartIndex + "天".length();
            // The search for 时 starts after 天, so the minute span begins at the hour unit and not
            // at an earlier match.
            int minuteStartIndex = rt.indexOf("时", hourEndIndex);
            int minuteEndIndex = minuteStartIndex + "时".length();
            int secondStartIndex = rt.indexOf("分");
            int secondEndIndex = secondStartIndex + "分".length();
            int thirdStartIndex = rt.indexOf("秒");
            int thirdEndIndex = thirdStartIndex + "秒".length();

            SpannableStringBuilder style = new SpannableStringBuilder(rt);

            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), dayStartIndex, dayEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), hourStartIndex, hourEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), minuteStartIndex, minuteEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), secondStartIndex, secondEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), thirdStartIndex, thirdEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            timeView.setText(style);
        }
    }

    /**
     * 秒转自定义时间格式
     *
     * @param seconds 秒
     * @return 自定义时间格式
     */
    public static String formatDuration(double seconds) {
        // Splits seconds into days, hours, minutes and seconds by taking away each larger part.
        // For 90061: day 1, hour (int)(25.017 - 24) = 1, minute (int)(1501.017 - 60 - 1440) = 1,
        // second 90061 - 60 - 3600 - 86400 = 1. Zero returns "0秒"; the "," flag groups large
        // counts, so 1000 days prints as "1,000天".
        String rt = "0秒";
        if (seconds != 0) {
            Integer day = (int) (seconds / (24 * 60 * 60));
            Integer hour = (int) ((seconds / (60 * 60)) - day * 24);
            Integer minute = (int) ((seconds / 60) - hour * 60 - day * 24 * 60);
            Integer second = (int) (seconds - minute * 60 - hour * 60 * 60 - day * 24 * 60 * 60);
            rt = String.format("%1$,d天%2$,d时%3$,d分%4$,d秒", day, hour, minute, second);
        }
        return rt;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // The first back press closes an open money keyboard; only a press with no keyboard
        // showing finishes the activity, and repeated key events are passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Log.i("tag", "keyDown()");
            if (keyboard != null && keyboard.isShowing()) {
                keyboard.dismiss();
            } else {
                finish();
            }
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    //支付密码回调接口
    class PayPasswordCallback implements PasswordKeyboardDialog.KeyboardCallback {

        @Override
        public void onClear() {
        }

        @Override
        public void onDismiss() {
            // Dropping both entries and the dialog reference means the next
            // showSetPayPasswordDialog starts over from the first entry.
            firstPayPassword = "";
            secondPayPassword = "";
            payPasswordDialog.clearInput();
            payPasswordDialog = null;
        }

        @Override
        public void onConfirm(String keyboardInput) {
            // The first non-empty input is stored and the dialog resets for confirmation; the next
            // non-empty input is the confirmation. Empty inputs are ignored at both steps.
            if (!keyboardInput.equals("") && firstPayPassword.equals("")) {
                firstPayPassword = keyboardInput;
                payPasswordDialog.resetWithAnimation();
                payPasswordDialog.setHint("请再次输入支付密码");
            } else if (!keyboardInput.equals("")) {
                secondPayPassword = keyboardInput;
                if (checkPayPassword(firstPayPassword, secondPayPassword)) {
                    loadingHelper.showProgress(FinanceFengActivity.this);
                    // When the token is close to expiring, nextRequest is set to STATE_ACTIVE so
                    // that TokenHandler sends the password after the refresh; otherwise it is sent
                    // at once.
                    if (tokenStore.isTokenExpiringSoon(FinanceFengActivity.this)) {
                        nextRequest = STATE_ACTIVE;
                        loadAccountTool();
                    } else {
                        setPayPassword();
                    }
                } else {
                    // On a failed check both entries are cleared, so the user enters the password
                    // twice again.
                    firstPayPassword = "";
                    secondPayPassword = "";
                    payPasswordDialog.resetWithAnimation();
                    payPasswordDialog.setHint("请重新设置支付密码");
                }
            }
        }
    }

    /**
     * Token数据线程管理
     */
    static class TokenHandler extends Handler {
        WeakReference<FinanceFengActivity> weakReference;

        TokenHandler(FinanceFengActivity act) {
            weakReference = new WeakReference<>(act);
        }

        /**
         * 数据处理
         */
        @Override
        public void handleMessage(Message msg) {
            // Saves a new non-null token and then runs the request stored in nextRequest; a null
            // message means the refresh failed, so both loading dialogs are closed and the pending
            // step is dropped.
            FinanceFengActivity activity = weakReference.get();
            Oauth_Token object = (Oauth_Token) msg.obj;
            if (object != null) {
                activity.token = object;
                activity.tokenStore.saveToken(activity, activity.token);
                if (activity.nextRequest == activity.STATE_ACTIVE) {
                    activity.setPayPassword();
                }
                if(activity.nextRequest == activity.STATE_PENDING)
                {
                    activity.loadInvestCheck();
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                activity.loadingHelper.dismissProgress();
            }
        }
    }

    /**
     * 新手标的数据线程管理
     */
    static class RookieHandler extends Handler {
        WeakReference<FinanceFengActivity> weakReference;

        RookieHandler(FinanceFengActivity act) {
            weakReference = new WeakReference<>(act);
        }

        /**
         * 数据处理
         */
        @Override
        public void handleMessage(Message msg) {
            // A non-null bean replaces product, fills every view, restarts the countdown, updates
            // the status flags and then starts the login-dependent requests; a null bean closes
            // the loading dialog and shows a network error.
            FinanceFengActivity activity = weakReference.get();
            NewRookieBean object = (NewRookieBean) msg.obj;
            if (object != null) {
                activity.product = object;
                if (activity.product != null) {
                    //更新新手标数据
                    activity.nameView.setText(activity.product.getName());
                    activity.interestView.setText(activity.product.getInterest_rate());

                    //奖励利率显示
                    if (activity.product.getReward().equals("0.00")) {
                        // A reward of exactly "0.00" hides the extra view and shows only "%"; a
                        // reward of "1.50" shows "%+1.50%".
                        activity.rewardExtraView.setVisibility(View.GONE);
                        activity.rewardView.setText("%");
                    } else {
                        activity.rewardExtraView.setVisibility(View.VISIBLE);
                        activity.rewardView.setText("%+" + activity.product.getReward() + "%");
                    }

                    //最小投资额
                    activity.minMoneyView.setText(activity.product.getUnit_price());

                    //总投资额
                    activity.totalMoneyView.setText(activity.product.getAll_money());

                    //投资期限和单位
                    activity.termView.setText(activity.product.getTerm() + activity.product.getTerm_unit());

                    //进度
                    activity.progressText.setText(activity.product.getProgress() + "%");

                    //剩余金额
                    activity.surplusView.setText("￥" + activity.product.getSurplus_money());

                    //进度条动画
                    activity.animateProgress(Float.parseFloat(activity.product.getProgress()));

                    //风云榜显示
                    if (activity.product.getIs_show() != null && activity.product.getIs_show().equals("1")) {
                        activity.fengyunLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.fengyunLayout.setVisibility(View.GONE);
                    }

                    //倒计时
                    long endTm = Long.parseLong(activity.product.getEnd_time()) * 1000;
                    // end_time is in seconds and is multiplied by 1000 to compare with
                    // currentTimeMillis; for example, an end time 3600 s ahead leaves about
                    // 3600000 ms, which the timer shows as "0天1时0分0秒".
                    long nowTm = System.currentTimeMillis();
                    long remainingTm = endTm - nowTm;
                    Log.i("tag", "ttt" + activity.product.getStatus());
                    // Cancels the earlier countdown before a reload starts a new one.
                    if (activity.timer != null) {
                        activity.timer.cancel();
                    }
                    // Only status "1" gets a live countdown and an amount hint; any other status
                    // shows the zero time at once.
                    if (!activity.product.getStatus().equals("1")) {
                        activity.timer = activity.new RemainingTimer(0, 1000);
                        activity.timer.start();         //启动计时
                    } else {
                        activity.timer = activity.new RemainingTimer(remainingTm, 1000);
                        activity.timer.start();         //启动计时

                        if (activity.productType.equals("rookie")) {
                            // Rookie hint example: a unit_price of 100 and an auto_fill_money of
                            // 10000 give "100的整数倍，限额10000".
                            activity.amountInput.setHint(activity.product.getUnit_price() + "的整数倍，限额" + activity.product.getAuto_fill_money());
                        } else {
                            activity.amountInput.setHint(activity.product.getUnit_price() + "的整数倍");
                        }
                    }


                    // The flags must be set before updateButtonVisibility runs, because its
                    // cascade reads them to choose the closed or sold-out label.
                    if (activity.product.getStatus().equals("-1")) {
                        activity.isClosed = true;
                    } else if (activity.product.getStatus().equals("-2")) {
                        activity.isSoldOut = true;
                    }

                    activity.updateButtonVisibility();

                    // For a logged-in user this starts the chain: token refresh if needed with
                    // STATE_PENDING, then loadInvestCheck, whose replies arrive in
                    // AccountToolHandler. A logged-out user ends here, so the loading dialog
                    // closes now.
                    if (AppPrefs.isLoggedIn(activity)) {
                        //获取投资工具
                        if (activity.tokenStore.isTokenExpiringSoon(activity)) {
                            //先获取新的token,再去获取投资工具
                            activity.nextRequest = activity.STATE_PENDING;
                            activity.loadAccountTool();
                        } else {
                            activity.loadInvestCheck();
                        }
                    }else
                    {
                        activity.loadingHelper.dismissAnimDialog();
                    }
                }

            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity,"网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * 支付密码设置数据线程管理
     */
    static class PasswordSetHandler extends Handler {
        WeakReference<FinanceFengActivity> weakReference;

        PasswordSetHandler(FinanceFengActivity act) {
            weakReference = new WeakReference<>(act);
        }

        /**
         * 数据处理
         */
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened in PayPasswordCallback is closed first, whatever the
            // result; a non-null string marks the pay password as set and shows a confirmation
            // dialog.
            FinanceFengActivity activity = weakReference.get();
            String  str = (String) msg.obj;
            activity.loadingHelper.dismissProgress();
            if (str != null) {
                // Recording the flag lets updateButtonVisibility move past the set-password step
                // the next time it runs.
                AppPrefs.markPayPwdSet(activity);

                TextView tv = new TextView(activity);
                // 消息字符串就显示到一个TextView上
                tv.setText("\n支付密码设置成功!\n");
                tv.setPadding(0, 30, 0, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);

                // The confirm button is handled by DialogConfirmListener, which receives both this
                // handler and the activity.
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                        android.R.style.Theme_Material_Light_Dialog_Alert)).setView(tv)
                        .setPositiveButton("确认", new DialogConfirmListener(this,activity)).create();

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }


    /**
     * 投资工具、投资查询的数据线程管理
     */
    static class AccountToolHandler extends Handler {
        WeakReference<FinanceFengActivity> weakReference;

        AccountToolHandler(FinanceFengActivity act) {
            weakReference = new WeakReference<FinanceFengActivity>(act);
        }

        /**
         * 数据处理
         */
        @Override
        public void handleMessage(Message msg) {
            // Message 0 carries the account tool bean and starts the bank card check; message 1
            // carries the verification status, which is stored and saved, and it also closes the
            // loading dialog.
            FinanceFengActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    // A null bean is ignored, so accountTool keeps its earlier value and no bank
                    // card check is sent.
                    NewAccountToolBean object = (NewAccountToolBean) msg.obj;

                    if (object != null) {
                        activity.accountTool = object;
                        activity.loadBankCardStatus();
                    }
                    break;
                case 1:
                    activity.loadingHelper.dismissAnimDialog();
                    activity.verifyStatus = (String) msg.obj;
                    AppPrefs.saveStatus(activity, activity.verifyStatus);
                    break;
            }
        }
    }

}
