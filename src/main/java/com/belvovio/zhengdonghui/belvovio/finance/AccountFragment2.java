/*
 * Shows the logged-in user's account page: balances, the coupon badge, and a grid of buttons that
 * each get a listener holding this fragment. onResume binds the views from the activity and
 * creates the shared request queue and helpers. If the fragment is not hidden, the user is logged
 * in and the network is up, it runs a request chain: token (only when the saved one expires soon),
 * then account info, then the gesture-password check and coupons. Each step's result comes back as
 * a Message to a static Handler subclass, which reads and updates the fragment's fields.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.recharge_activity.RechargeActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.Coupon;
import com.belvovio.zhengdonghui.belvovio.bean.CouponData;
import com.belvovio.zhengdonghui.belvovio.bean.CouponResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.crash.report.ErrorReporter;
import com.belvovio.zhengdonghui.belvovio.crash.report.SessionExpiredHelper;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account_Apply;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckGesturePasswordResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户页面
 */
public class AccountFragment2 extends Fragment {
    /**
     * Request codes matched in onActivityResult; only REQUEST_RECHARGE leads to any action there.
     */
    private static final int REQUEST_PAY_PASSWORD = 1;
    private static final int REQUEST_VERIFY_IDENTITY = 2;
    private static final int REQUEST_VERIFY_PHONE = 3;
    private static final int REQUEST_RECHARGE = 20;
    /**
     * Set in onResume and read later by the security prompts; CheckGesturePasswordCallback also
     * sends username as a request header.
     */
    String username;
    String uid;
    User user;
    TokenPreferences tokenManager;
    /**
     * Comes either from tokenManager's saved copy in onResume or from a successful token response
     * in TokenHandler.
     */
    Oauth_Token oauthToken;
    /**
     * Latest account data, replaced each time AccountInfoHandler gets a "0000" response.
     */
    Account account;
    /**
     * A new Volley queue is assigned on every onResume, and every request in this class uses
     * whichever queue is current.
     */
    private RequestQueue requestQueue;
    /**
     * Shows the full-screen loading dialog in onResume; the token and account handlers dismiss it
     * when their responses arrive.
     */
    DialogHelper dialogHelper;
    private Button topButton1, topButton2, topButton3, topButton4;
    private Button accountButton1, accountButton2, accountButton3, accountButton4;
    private Button button8, button5, button6, button7;
    private Button investButton1, investButton2, investButton3;
    // 总资产，可用余额，累计收益，账户积分
    private TextView totalMoneyText, availableMoneyText, totalInterestText, integralText;
    private TextView storageText, borrowText;
    private TextView goldText;
    // 每万份收益
    private TextView profitText;
    private RefreshableViewNew refreshableView;
    private ApiService api;
    private View rootView;
    private MyApp app;
    /**
     * Replaced by CouponHandler with the server's list, which may be null; the badge logic handles
     * that case.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private TextView couponCountView;
    int pageNumber = 1;
    String currentFilter = "0";
    /**
     * Refreshed from AppPrefs on every onResume; it gates the account request and the
     * login-expired dialog after a null response.
     */
    boolean loggedIn = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PAY_PASSWORD:
                getActivity();
            case REQUEST_VERIFY_IDENTITY:
                getActivity();
                getActivity();
            case REQUEST_VERIFY_PHONE:
                getActivity();
                getActivity();
                break;
            // Of the request codes, only this one can start anything.
            case REQUEST_RECHARGE:
                getActivity();
                // Only a RESULT_OK return opens RechargeActivity; any other result code, and the
                // other request codes, start nothing.
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
                break;
            default:
                break;
        }

    }

    // 保存申请状态
    private void saveApplyStatus(Account_Apply apply) {
        // Stored under "status" in the private "paypwd" preferences, the file that also holds
        // "promptTime"; commit() writes synchronously on the calling thread.
        SharedPreferences preferences = getActivity().getSharedPreferences("paypwd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("status", apply.getPaypwd_status());
        editor.commit();
    }

    // 判断距上次提示是否未满24小时
    private boolean isPromptedRecently() {
        long promptTime = getPromptTime();
        long currentTime = System.currentTimeMillis();
        // The window is 24*60*60*1000 = 86,400,000 ms. With no saved time getPromptTime returns 0,
        // so the difference is the whole epoch time and the result is false. A prompt saved at
        // 10:00 keeps this true until exactly 10:00 the next day, inclusive.
        if ((currentTime - promptTime) <= (24 * 60 * 60 * 1000)) {
            return true;
        }
        return false;
    }

    // 获取提示时间
    private long getPromptTime() {
        SharedPreferences preferences = getActivity().getSharedPreferences("paypwd", Context.MODE_PRIVATE);
        long time = preferences.getLong("promptTime", 0);
        return time;
    }

    // 保存时间
    private void savePromptTime() {
        // Records the current time, which isPromptedRecently compares against.
        SharedPreferences preferences = getActivity().getSharedPreferences("paypwd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("promptTime", System.currentTimeMillis());
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (api != null) {
            api = new ApiService();
        }
        // The inflated view is cached and returned again on later calls, which keeps its state
        // between tab switches.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_account, container, false);
        }
        // A View can have only one parent, so the cached view is detached from its old container
        // first; adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 检测手势密码
    private void checkGesturePassword() {
        try {
            ApiService apiService = new ApiService();
            // CheckGesturePasswordCallback posts the result to gesturePasswordHandler; an
            // exception while starting the request is only printed, and no prompt follows.
            apiService.checkGesturePassword(requestQueue, new CheckGesturePasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so Umeng analytics times this page.
        MobclickAgent.onPageStart("NewAccountFragment");
        // Views are found through the activity, not rootView, so these ids must be in the
        // activity's view hierarchy when onResume runs.
        topButton1 = (Button) getActivity().findViewById(R.id.btn_top1);
        topButton2 = (Button) getActivity().findViewById(R.id.btn_top2);
        topButton3 = (Button) getActivity().findViewById(R.id.btn_top3);
        topButton4 = (Button) getActivity().findViewById(R.id.btn_top4);
        accountButton1 = (Button) getActivity().findViewById(R.id.btn1_account);
        accountButton2 = (Button) getActivity().findViewById(R.id.btn2_account);
        accountButton3 = (Button) getActivity().findViewById(R.id.btn3_account);
        accountButton4 = (Button) getActivity().findViewById(R.id.btn4_account);
        button8 = (Button) getActivity().findViewById(R.id.btn8);
        button5 = (Button) getActivity().findViewById(R.id.btn5);
        button6 = (Button) getActivity().findViewById(R.id.btn6);
        button7 = (Button) getActivity().findViewById(R.id.btn7);
        investButton1 = (Button) getActivity().findViewById(R.id.invest_btn1);
        investButton2 = (Button) getActivity().findViewById(R.id.invest_btn2);
        investButton3 = (Button) getActivity().findViewById(R.id.invest_btn3);
        refreshableView = (RefreshableViewNew) getActivity().findViewById(R.id.refreshable_view3);
        totalMoneyText = (TextView) getActivity().findViewById(R.id.txt2_account);//总资产
        availableMoneyText = (TextView) getActivity().findViewById(R.id.txt5_account);//可用余额
        totalInterestText = (TextView) getActivity().findViewById(R.id.txt7_account);//累计收益
        integralText = (TextView) getActivity().findViewById(R.id.txt9_account);//账户积分
        storageText = (TextView) getActivity().findViewById(R.id.txt11_account);
        borrowText = (TextView) getActivity().findViewById(R.id.txt13_account);
        goldText = (TextView) getActivity().findViewById(R.id.txt15_account);
        profitText = (TextView) getActivity().findViewById(R.id.txt16_account);//每万份收益
        couponCountView = (TextView) getActivity().findViewById(R.id.account_expercount);
        app = (MyApp) getActivity().getApplication();
        dialogHelper = new DialogHelper();
        user = AppPrefs.getSavedUser(getActivity());
        username = user.getUsername();
        // uid takes the value of AppPrefs.getLoginPassword and is later passed to the
        // identification prompt.
        uid = AppPrefs.getLoginPassword(getActivity());
        tokenManager = new TokenPreferences();
        // Created on every resume, so requests issued from here on go through the new queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        loggedIn = AppPrefs.isLoggedIn(getActivity());
        // Loading starts only when the fragment is not hidden and the user is logged in; otherwise
        // the views keep their old text and only the listeners below are set.
        if (!isHidden() && loggedIn) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                dialogHelper.showFullScreenLoading(getActivity());
                // A soon-expiring token is refreshed first, and TokenHandler then calls
                // requestAccountInfo; otherwise the saved token is loaded and the account request
                // goes out at once.
                if (tokenManager.isTokenExpiringSoon(getActivity())) {
                    requestToken();
                } else {
                    oauthToken = tokenManager.loadToken(getActivity());
                    requestAccountInfo();
                }
            } else {
                // Without network, any open loading dialog is closed and a message dialog is shown
                // instead; no request is made.
                dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(getActivity(), "网络不可用，请检查您的网络！");
            }
        }

        // Listeners are set again on every resume, replacing earlier ones. Each gets this fragment
        // so it can reach its fields.
        topButton1.setOnClickListener(new AssetsStatisticsClickListener(this));

        topButton2.setOnClickListener(new AssetsStatisticsButtonClickListener(this));
        topButton3.setOnClickListener(new IncomeRecordClickListener(this));

        // 即将上线
        topButton4.setOnClickListener(new ComingSoonClickListener(this));

        button8.setOnClickListener(new MoreClickListener(this));

        button5.setOnClickListener(new EggBabyRecordClickListener(this));
        investButton1.setOnClickListener(new MyInvestType2ClickListener(this));

        investButton2.setOnClickListener(new MyInvestType1ClickListener(this));

        investButton3.setOnClickListener(new ExperienceProfitClickListener(this));

        accountButton1.setOnClickListener(new SalaryPlanClickListener(this));

        // 提现
        accountButton2.setOnClickListener(new ExtractClickListener(this));

        // 记录查询
        accountButton3.setOnClickListener(new RecordQueryClickListener(this));
        accountButton4.setOnClickListener(new RechargeClickListener(this));

        // 优惠券
        button6.setOnClickListener(new CouponClickListener(this));
        button7.setOnClickListener(new ManageMoneyClickListener(this));
        // A pull-down gesture on the refreshable view goes to PullRefreshListener.
        refreshableView.setRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewAccountFragment");
    }

    /**
     * 下拉刷新
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * Ends the pull-to-refresh animation on any message, whatever its content. The WeakReference
     * means a queued message does not keep the fragment alive.
     */
    static class RefreshHandler extends Handler {
        WeakReference<AccountFragment2> fragmentRef;

        RefreshHandler(AccountFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            fragmentRef.get().refreshableView.finishRefreshing();
        }
    }

    /**
     * 获取个人账户信息
     */
    final void requestAccountInfo() {
        Log.i("tag", "init()" + loggedIn);
        // When logged out, only the loading dialog is dismissed so it does not stay on screen; no
        // request is sent.
        if (loggedIn) {
            try {
                // AccountInfoCallback receives the response; an exception while starting the
                // request is only printed.
                new ApiService().getAccount(requestQueue, new AccountInfoCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogHelper.dismissAnimDialog();
        }
    }

    /**
     * 获取账户信息Handler
     */
    static class AccountInfoHandler extends Handler {
        WeakReference<AccountFragment2> fragmentRef;

        AccountInfoHandler(AccountFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Handles the parsed account response: fills the views, saves the apply status and chains
         * the gesture check and coupon request. It ends any active pull-to-refresh whatever the
         * outcome.
         */
        @Override
        public void handleMessage(Message msg) {
            AccountFragment2 fragment = fragmentRef.get();
            AccountResult result = (AccountResult) msg.obj;
            // The loading dialog is closed before any branch, so it never outlives the response.
            fragment.dialogHelper.dismissAnimDialog();
            if (result != null) {
                fragment.dialogHelper.dismissAnimDialog();
                // "0000" is the only success path. Any other code is logged through ErrorReporter
                // with the server message, and that message is shown in a dialog.
                if (result.getCode().equals("0000")) {
                    fragment.account = result.getData();
                    // Values are shown as sent by the server; only available money and total
                    // interest get a "￥" prefix.
                    fragment.totalMoneyText.setText(fragment.account.getTotal_money());// 总资金
                    fragment.availableMoneyText.setText("￥" + fragment.account.getAvaliable_money());// 可用余额
                    fragment.totalInterestText.setText("￥" + fragment.account.getAll_interest());// 累计收益
                    fragment.integralText.setText(fragment.account.getIntegral());// 账户积分
                    fragment.storageText.setText(fragment.account.getStorage());
                    fragment.borrowText.setText(fragment.account.getBorrow());
                    fragment.goldText.setText(fragment.account.getGold());
                    // getWfsy() is wrapped in a fixed Chinese label and unit.
                    fragment.profitText.setText("每万份收益" + fragment.account.getWfsy() + "元");
                    Account_Apply apply = fragment.account.getApply();
                    // The rest depends on apply: without it the pay-password status is not saved,
                    // the gesture check is skipped and no coupons are requested.
                    if (apply != null) {
                        fragment.saveApplyStatus(apply);
                        boolean idStatus = (apply.getId_status() == null) || apply.getId_status().equals("0") || apply.getId_status().equals("");
                        boolean payPwd = apply.getPaypwd_status().equals("0");
                        boolean isFirstRun = fragment.app.isFirstRun();
                        boolean isVisible = fragment.isVisible();
                        boolean promptedRecently = fragment.isPromptedRecently();
                        // The gesture-password check runs only when the app reports a first run
                        // and this fragment is visible at that moment.
                        if (isFirstRun && isVisible) {
                            fragment.checkGesturePassword();
                        }
                        // Coupons are requested only after a successful account load that carries
                        // apply data.
                        fragment.requestCoupons();
                    }
                } else {
                    ErrorReporter.logException(result.getCode(), "NewAccountFrag/InitHandler--" + result.getMsg());
                    DialogHelper.showDialogMessage(fragment.getActivity(), result.getMsg());
                }
            } else {
                // A null result with a logged-in user is handled as an expired session, and the
                // login-expired dialog is shown.
                DebugLog.warn("null return from server");
                fragment.dialogHelper.dismissAnimDialog();
                if (fragment.loggedIn) {
                    SessionExpiredHelper.showLoginExpiredDialog(fragment.getActivity());
                }
            }
            // Ends the pull-to-refresh spinner when this load came from a pull gesture.
            if (fragment.refreshableView.getRefreshState()) {
                fragment.refreshableView.finishRefreshing();
            }
        }
    }

    int retryCount = 0;
    /**
     * 与服务器进行Token验证，获取Token验证码
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    /**
     * Handles the token response. On success it saves the token and continues to the account
     * request; on failure it shows a message and the chain stops.
     */
    static class TokenHandler extends Handler {

        WeakReference<AccountFragment2> fragmentRef;

        TokenHandler(AccountFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountFragment2 fragment = fragmentRef.get();
            Oauth oauth = (Oauth) msg.obj;
            fragment.dialogHelper.dismissAnimDialog();
            // A null response means the request failed; a network-error dialog is shown and the
            // method returns before any code check.
            if (oauth == null) {
                DialogHelper.showDialogMessage(fragment.getActivity(), "网络连接异常，请检查您的网络!");
                return;
            }
            if (oauth.getCode().equals("0000")) {
                fragment.oauthToken = oauth.getData();
                // The new token is saved through tokenManager before the account request, so the
                // account call follows the token refresh.
                fragment.tokenManager.saveToken(fragment.getActivity(), fragment.oauthToken);
                fragment.requestAccountInfo();
            } else if (oauth.getCode().equals("4005")) {
                //登录过期
                fragment.dialogHelper.dismissAnimDialog();
                // Code "4005" is treated as an expired login: a toast, then SessionExpiredHelper
                // logs out and redirects.
                Toast.makeText(fragment.getActivity(), "登陆过期，请重新登陆", Toast.LENGTH_SHORT).show();
                SessionExpiredHelper.logoutAndRedirect(fragment.getActivity());
            } else {
                fragment.dialogHelper.dismissAnimDialog();
                // Any other code is logged and its message shown as a toast; the account data is
                // not requested.
                ErrorReporter.logException(oauth.getCode(), "NewAccountFrag/getTokenHandler" + oauth.getMsg());
                Toast.makeText(fragment.getActivity(), oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
            if (oauth == null) {
                fragment.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(fragment.getActivity(), "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * 发送网络请求，获取Token验证码
     */
    final void requestToken() {
        try {
            // OauthCallback receives the token response; an exception while starting the request
            // is only printed.
            new ApiService().getAccessToken(requestQueue, new OauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求优惠券
     */
    private void requestCoupons() {
        try {
            ApiService apiService = new ApiService();
            // CouponCallback receives the response; this runs only from AccountInfoHandler after a
            // successful load.
            apiService.getCoupon(requestQueue, new CouponCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 优惠券Handler
    */
    static class CouponHandler extends Handler {
        WeakReference<AccountFragment2> fragmentRef;

        CouponHandler(AccountFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Updates the coupon-count badge from the server's coupon list.
         */
        @Override
        public void handleMessage(Message msg) {
            AccountFragment2 fragment = fragmentRef.get();
            CouponResult result = ((CouponResult) msg.obj);
            CouponData coupondata = null;
            if (result != null) {
                coupondata = result.getData();
            }
            // A null result or null data leaves both the badge and the coupons field untouched.
            if (coupondata != null) {
                fragment.coupons = coupondata.getList();
                // A null or empty list hides the badge. Otherwise the badge shows the count as
                // text; for example, 12 coupons display "12".
                if (fragment.coupons == null || fragment.coupons.size() == 0) {
                    fragment.couponCountView.setVisibility(View.GONE);
                } else {
                    fragment.couponCountView.setVisibility(View.VISIBLE);
                    fragment.couponCountView.setText(fragment.coupons.size() + "");
                    if (fragment.coupons.size() <= 9) {
                        fragment.couponCountView.setBackgroundResource(R.drawable.red_coupon_count);
                    } else {
                        fragment.couponCountView.setBackgroundResource(R.drawable.red_coupon_count);
                    }
                }
            }
        }
    }

    /**
     * 提示身份验证
     */
    final boolean checkAuthentication() {
        // The cellphone is read again from the saved user, while username and uid come from the
        // fields set in onResume.
        FragmentActivity activity = getActivity();
        return SecurityPrompts.promptIdentification(activity, username, uid, AppPrefs.getSavedUser(activity).getCellphone());
    }

    /**
     * 手势密码
     */
    static class GesturePasswordHandler extends Handler {
        WeakReference<AccountFragment2> fragmentRef;

        GesturePasswordHandler(AccountFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountFragment2 fragment = fragmentRef.get();
            CheckGesturePasswordResult result = (CheckGesturePasswordResult) msg.obj;
            // A null result is ignored: no dialog, and the app's exiting flag is left as it was.
            if (result != null) {
                // A false result means no gesture password is set: app.setExiting(false) is called
                // here, and setExiting(true) in the other branch.
                if (!result.isResult()) {
                    DebugLog.info("尚未设置手势密码");
                    fragment.app.setExiting(false);
                    // 只弹出一次
                    if (AppPrefs.isPayStatusOn(fragment.getActivity())) {
                        AppPrefs.setPayStatus(fragment.getActivity(), false);

                        // The message view is built in code, with padding and centred text, and
                        // used as the dialog's whole body.
                        TextView tv = new TextView(fragment.getActivity());
                        tv.setText("\n" + "为了保证您的资金安全，请设置手势密码！" + "\n");
                        tv.setPadding(0, 30, 0, 10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(16);

                        // "是" opens the gesture editor through GestureEditDialogClickListener,
                        // which gets this handler and the fragment; "否" goes to
                        // DismissDialogClickListener.
                        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert))
                                .setView(tv)
                                .setPositiveButton("是", new GestureEditDialogClickListener(this, fragment))
                                .setNegativeButton("否", new DismissDialogClickListener(this))
                                .create();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } else {
                    fragment.app.setExiting(true);
                    DebugLog.info("已经设置手势密码");
                }
            }
        }
    }

    /**
     * 检测手势密码
     */
    GesturePasswordHandler gesturePasswordHandler = new GesturePasswordHandler(this);

    /**
     * 我的优惠券中的优惠券数量
     */
    CouponHandler couponHandler = new CouponHandler(this);
    /**
     * The handlers are fields created with the fragment, so they exist before onResume sends any
     * request whose callback posts to them.
     */
    AccountInfoHandler accountHandler = new AccountInfoHandler(this);

    /**
     * 提示支付密码
     */
    private boolean isUserVerified() {
        // Uses the username set in onResume, so it must not run before the first resume.
        return SecurityPrompts.promptPaymentPassword(getActivity(), username);
    }
}
