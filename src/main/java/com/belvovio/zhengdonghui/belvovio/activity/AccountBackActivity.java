/*
 * Shows the details of one investment for redemption, making sure a valid access token exists
 * before fetching them. The investment id and username come from the launching intent. On every
 * resume the page shows a progress dialog, then either requests a new token with mode set to
 * MODE_INVEST or loads the stored one and fetches the details at once. Results return through
 * three static Handler subclasses holding weak activity references: TokenHandler saves a fresh
 * token and continues with the detail request or the withdrawal depending on mode,
 * DebtResultHandler fills the four text views, and RedeemSuccessHandler shows a success dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtResultBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class AccountBackActivity extends AppCompatActivity {

    /**
     * Values of mode: MODE_INVEST makes a newly received token lead to the detail request,
     * MODE_REDEEM makes it lead to the withdrawal request.
     */
    private static final int MODE_INVEST = 1, MODE_REDEEM = 2;

    private RequestQueue requestQueue;
    private ImageButton backButton, rightButton;
    private TextView titleView, nameText, joinMoneyText, interestText,
            totalMoneyText;
    private Button submitButton;
    EditText amountEdit;

    /**
     * Both come from the intent extras id and username; investId is sent as invest_id by
     * requestRedeem.
     */
    String investId, username;
    /**
     * Latest investment details, set only by DebtResultHandler on a non-null result.
     */
    private NewDebtResultBean debtResult;
    DialogHelper loadingHelper;
    TokenPreferences tokenManager;
    Oauth_Token oauthToken;
    private String sessionKey;

    // 获得Token后要执行的操作
    int mode = MODE_INVEST;

    // 获取token
    TokenHandler tokenHandler = new TokenHandler(this);
    // 确认赎回
    RedeemSuccessHandler redeemHandler = new RedeemSuccessHandler(this);
    // 债券信息
    DebtResultHandler debtHandler = new DebtResultHandler(this);

    /**
     * Only builds the views here; loading happens in onResume so it repeats each time the page
     * comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_back);
        // 自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        findViews();
    }

    /**
     * Besides looking up views, it reads the intent extras and creates the request queue and
     * dialog helper, so it must run before onResume uses them.
     */
    private  void findViews() {
        //设置标题
        titleView=(TextView) findViewById(R.id.title_name);
        rightButton=(ImageButton)findViewById(R.id.right_btn);
        titleView.setText("蛋宝宝赎回");
        rightButton.setVisibility(View.GONE);
        backButton=(ImageButton)findViewById(R.id.back_btn);
        // 编辑视图
        nameText = (TextView) findViewById(R.id.txt1);
        joinMoneyText =(TextView) findViewById(R.id.txt2);
        interestText=(TextView) findViewById(R.id.txt3);
        totalMoneyText = (TextView) findViewById(R.id.txt4);
        amountEdit = (EditText)findViewById(R.id.edittxt1);
        submitButton = (Button) findViewById(R.id.btn);
        loadingHelper = new DialogHelper();
        // 获取请求队列
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // 获取债券ID
        Intent intent = getIntent();
        investId = intent.getStringExtra("id");
        username =intent.getStringExtra("username");
        sessionKey = AppPrefs.getLoginPassword(this);
        // The listeners are given the activity; requestToken and requestConfirm are
        // package-private, unlike requestRedeem, so classes in this package can call them.
        backButton.setOnClickListener(new AccountBackCloseListener(this));
        submitButton.setOnClickListener(new AccountBackSubmitListener(this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("蛋宝宝赎回");
        MobclickAgent.onResume(this);

        // 获取债券信息
        tokenManager = new TokenPreferences();
        // This progress dialog is dismissed later by TokenHandler when no token arrives, or by
        // DebtResultHandler when the details request ends.
        loadingHelper.showProgress(this);
        // 是否Token过期
        boolean expired = tokenManager.isTokenExpiringSoon(this);
        if (expired) {
            mode = MODE_INVEST;
            requestToken();
        } else {
            // 获取本地Token
            oauthToken = tokenManager.loadToken(this);
            requestRedeem();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("蛋宝宝赎回");
        MobclickAgent.onPause(this);
    }

    // 请求新的Token
    final void requestToken() {
        // Any exception thrown while starting the token request is printed and not rethrown.
        try {
            ApiClient api = new ApiClient();
            api.accessToken(this, requestQueue, new AccountBackTokenCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 请求债券信息
    private void requestRedeem() {
        // Builds the plain query before encryption, e.g. user alice and invest id 42 give
        // username=alice&invest_id=42; the username is taken from the saved user, not the intent
        // extra.
        String params = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&invest_id=" + investId;
        try {
            ApiClient api = new ApiClient();
            // The whole query string is replaced by its encrypted form before accountDebt sends
            // it.
            params = ApiClient.encryptWithTokenKeys(this, params);
            api.accountDebt(this, params, requestQueue, new AccountBackInvestCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 执行赎回操作
    final void requestConfirm() {
        try {
            ApiClient api = new ApiClient();
            // Starts the withdrawal; unlike requestRedeem it passes no parameter string.
            api.withdrawDebt(this, requestQueue, new AccountBackWageCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, so messages run
     * there; the weak reference keeps a pending message from holding a finished activity, and
     * messages arriving after it is collected are dropped.
     */
    static class TokenHandler extends Handler {

        WeakReference<AccountBackActivity> activityRef;

        TokenHandler(AccountBackActivity activity) {
            activityRef = new WeakReference<AccountBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountBackActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // msg.obj must be an Oauth_Token or null; any other type throws ClassCastException.
            Oauth_Token token = (Oauth_Token) msg.obj;
            // The token is saved before the follow-up request, then mode picks that request; the
            // two checks are separate ifs but only one value can match.
            if (token != null) {
                // 将Token存在本地
                activity.tokenManager.saveToken(activity, token);
                // 根据模式执行不同操作
                if (activity.mode == MODE_INVEST) {
                    activity.requestRedeem();
                }
                if (activity.mode == MODE_REDEEM) {
                    activity.requestConfirm();
                }
            } else {
                // A null token ends the chain here: only the progress dialog is dismissed, with no
                // message.
                activity.loadingHelper.dismissProgress();
            }
        }
    }

    // 债券信息
    static class DebtResultHandler extends Handler {

        WeakReference<AccountBackActivity> activityRef;

        DebtResultHandler(AccountBackActivity activity) {
            activityRef = new WeakReference<AccountBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountBackActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null result is treated as a network failure and reported in a dialog after
            // dismissing progress.
            NewDebtResultBean result = (NewDebtResultBean) msg.obj;
            if (result != null) {
                activity.debtResult = result;
                activity.nameText.setText(activity.debtResult.getName());
                // Amounts are shown as the yuan sign followed by the bean's value unchanged, e.g.
                // 1000.00 becomes ￥1000.00.
                activity.joinMoneyText.setText("￥" + activity.debtResult.getJoin_money());
                activity.interestText.setText("￥" + activity.debtResult.getCurrent_interest());
                activity.totalMoneyText.setText("￥" + activity.debtResult.getAll_money());
                activity.loadingHelper.dismissProgress();
            } else {
                activity.loadingHelper.dismissProgress();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }

    }

    // 赎回处理
    static class RedeemSuccessHandler extends Handler {

        WeakReference<AccountBackActivity> activityRef;

        RedeemSuccessHandler(AccountBackActivity activity) {
            activityRef = new WeakReference<AccountBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountBackActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Any non-null string counts as success; its content is not inspected.
            String result = (String) msg.obj;
            if (result != null) {
                activity.loadingHelper.dismissProgress();

                // The message is a centred, padded TextView used as the dialog's custom view.
                TextView text = new TextView(activity);
                text.setText("\n债权赎回成功!\n");
                text.setPadding(0, 30, 0, 10);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(16);

                // The positive button's listener receives both this handler and the activity.
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(text)
                        .setPositiveButton("确认", new DialogFinishListener(this, activity))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        }
    }

}
