/*
 * Shows a salary plan summary and lets the user move on to withdrawal or to bank card
 * certification. Each onResume shows a progress dialog, then either requests a new access token
 * when the stored one has expired or uses the stored token and requests the wage data via getWages
 * at once. OauthHandler saves a received token and continues with the request the mode field
 * names. Three Handler subclasses, each holding the activity only through a WeakReference, apply
 * results; every path they take dismisses the progress dialog except the one that stores a new
 * token and starts a follow-up request.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalary;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalaryResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class SalaryPlanActivity extends AppCompatActivity {
    /**
     * Values for mode, read by OauthHandler after a new token is saved; MODE_PAY_INFO is
     * package-visible, MODE_SALARY private.
     */
    static final int MODE_PAY_INFO = 2;
    private static final int MODE_SALARY = 1;
    private TextView titleText;//TitleBar标题
    private ImageButton rightButton;//TitleBar按钮
    private ImageButton backButton;//TitleBar返回
    User user;
    String username;
    /**
     * Taken from the launching intent's "login_pwd" extra in onCreate.
     */
    String loginPassword;
    Oauth_Token token;//临时存储auth返回token
    private RequestQueue requestQueue;
    DialogHelper progressHelper;//加载中转圈显示框
    private PayInfoData payInfo;//获取的银行卡信息
    private AllSalary salary;//薪资计划内容
    private UserBankCard bankCard;//银行卡信息

    //薪资计划内容相关控件
    private TextView totalSalaryText;
    private TextView wageInterestText;
    private TextView profitText;
    private TextView storageInterestText;
    private TextView debtInterestText;
    private Button planButton1;
    private Button planButton2;
    private Button planButton3;
    private Button planButton4;
    private Button planButton5;
    private Button planButton6;

    TokenPreferences tokenManager;//Token管理类
    /**
     * onResume sets it back to MODE_SALARY only on the expired-token path; otherwise it keeps its
     * last value.
     */
    int mode = MODE_SALARY;//标记当前连接的模式，连接薪资计划内容

    /**
     * Built by the field initialisers, so each Handler binds to the looper of the thread
     * constructing the activity.
     */
    OauthHandler oauthHandler = new OauthHandler(this);//auth
    PayInfoHandler payInfoHandler = new PayInfoHandler(this);
    SalaryHandler salaryHandler = new SalaryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_plan);

        //设置自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        totalSalaryText = (TextView) findViewById(R.id.txt2);
        wageInterestText = (TextView) findViewById(R.id.txt12);
        profitText = (TextView) findViewById(R.id.txt4);
        storageInterestText = (TextView) findViewById(R.id.txt8);
        debtInterestText = (TextView) findViewById(R.id.txt10);

        planButton1 = (Button) findViewById(R.id.btn1);
        planButton2 = (Button) findViewById(R.id.btn2);
        planButton3 = (Button) findViewById(R.id.btn3);
        planButton4 = (Button) findViewById(R.id.btn4);
        planButton5 = (Button) findViewById(R.id.btn5);
        planButton6 = (Button) findViewById(R.id.btn6);

        titleText.setText("\u85aa\u8ba1\u5212");

        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new SalaryPlanCloseListener(this));

        progressHelper = new DialogHelper();

        // Built on the application context rather than the activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        Intent intent = getIntent();
        // The launching intent must carry a "user" extra, since username is read from it right
        // away and a missing extra makes that call throw.
        user = (User) intent.getSerializableExtra("user");
        loginPassword = intent.getStringExtra("login_pwd");
        username = user.getUsername();

        // Each of the six plan buttons gets its own listener object holding this activity.
        planButton1.setOnClickListener(new SalaryPlanInterestClickListener(this));
        planButton2.setOnClickListener(new SalaryPlanRecordClickListener(this));
        planButton3.setOnClickListener(new SalaryPlanTransferClickListener(this));
        planButton4.setOnClickListener(new SalaryPlanCheckClickListener(this));
        planButton5.setOnClickListener(new SalaryPlanMainNavClickListener(this));
        planButton6.setOnClickListener(new SalaryPlanMainNavBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back to this screen sends the token or wage request
        // again.
        progressHelper.showProgress(this);

        tokenManager = new TokenPreferences();
        //检查是否token过期，如果token过期先请求auth
        if (tokenManager.isTokenExpired(SalaryPlanActivity.this)) {
            mode = MODE_SALARY;
            requestAllSalary();
        } else {
            token = tokenManager.getToken(SalaryPlanActivity.this);
            requestPayInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Requests an access token through ApiService.getAccessToken; an exception while issuing it is
     * printed and otherwise ignored, as in the other two request methods.
     */
    final void requestAllSalary() {
        try {
            new ApiService().getAccessToken(requestQueue, new SalaryPlanOauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests wage data through ApiService.getWages; called from onResume with a valid token and
     * from OauthHandler when mode is MODE_SALARY.
     */
    private void requestPayInfo() {
        try {
            new ApiService().getWages(requestQueue, new SalaryPlanAllSalaryCallback(SalaryPlanActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog again before calling getChargeIndex; OauthHandler calls it when
     * mode is MODE_PAY_INFO.
     */
    final void requestSalaryOverview() {
        progressHelper.showProgress(SalaryPlanActivity.this);
        try {
            new ApiService().getChargeIndex(requestQueue, new SalaryPlanPayInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class SalaryHandler extends Handler {
        WeakReference<SalaryPlanActivity> activityRef;

        SalaryHandler(SalaryPlanActivity activity) {
            activityRef = new WeakReference<SalaryPlanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SalaryPlanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            AllSalaryResult salaryResult = (AllSalaryResult) msg.obj;
            if (salaryResult != null) {
                // Only code "0000" fills the views; any other code shows the server's message, and
                // a "0000" result with null data just closes the dialog.
                if (salaryResult.getCode().equals("0000")) {
                    activity. progressHelper.dismissProgress();
                    activity. salary = salaryResult.getData();
                    if (activity.salary != null) {
                        // Total salary and accumulated profit get a fixed currency prefix, while
                        // the three interest values are shown as received.
                        activity. totalSalaryText.setText("\uffe5" + activity. salary.getAll_salary());
                        activity. wageInterestText.setText(activity.salary.getWage_interest());
                        activity. profitText.setText("\uffe5" + activity.salary.getLjprofit());
                        activity. storageInterestText.setText(activity. salary.getStorage_interest());
                        activity. debtInterestText.setText(activity. salary.getDebt_interest());
                    }

                } else {
                    activity. progressHelper.dismissProgress();
                    DialogHelper.showMessage(activity, salaryResult.getMsg());
                }
            } else {
                activity. progressHelper.dismissProgress();
                // A null result object shows a fixed network error text instead of a server
                // message.
                DialogHelper.showMessage(activity, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc!");
            }
        }
    }

    static class PayInfoHandler extends Handler {
        WeakReference<SalaryPlanActivity> activityRef;

        PayInfoHandler(SalaryPlanActivity activity) {
            activityRef = new WeakReference<SalaryPlanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SalaryPlanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            //判断是否跳转提现还是银行卡认证
            PayInfoResult infoResult = (PayInfoResult) msg.obj;
            // With code "0000" and non-null data, a non-null bank card opens
            // SalaryExtractActivity; otherwise ExtractCertificationActivity opens with "from" set
            // to "SalaryExtractActivity". Both receive the data under "payInfoData".
            if (infoResult != null) {
                if (infoResult.getCode().equals("0000")) {
                    activity. progressHelper.dismissProgress();
                    activity. payInfo = infoResult.getData();
                    if (activity.payInfo != null) {
                        activity. bankCard = activity.payInfo.getBank();
                        if (activity.bankCard != null) {
                            Intent intent = new Intent();
                            intent.putExtra("payInfoData", activity. payInfo);
                            intent.setClass(activity, SalaryExtractActivity.class);
                            activity. startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("from", "SalaryExtractActivity");
                            intent.putExtra("payInfoData", activity.payInfo);
                            intent.setClass(activity, ExtractCertificationActivity.class);
                            activity. startActivity(intent);
                        }
                    }

                } else {
                    // Any other code shows the server's message and starts no activity.
                    activity. progressHelper.dismissProgress();
                    DialogHelper.showMessage(activity, infoResult.getMsg());
                }

            } else {
                activity. progressHelper.dismissProgress();
                DialogHelper.showMessage(activity, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc!");
            }
        }
    }

    static class OauthHandler extends Handler {
        WeakReference<SalaryPlanActivity> activityRef;

        OauthHandler(SalaryPlanActivity activity) {
            activityRef = new WeakReference<SalaryPlanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SalaryPlanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth mOauthBean = (Oauth) msg.obj;

            // Three outcomes: a null result shows the network error dialog, code "0000" stores the
            // token and continues, and any other code shows the server message as a toast.
            if (mOauthBean == null) {
                activity. progressHelper.dismissProgress();
                DialogHelper.showMessage(activity, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc!");
            } else if (mOauthBean.getCode().equals("0000")) {
                activity. token = mOauthBean.getData();
                // Saved before the follow-up call; mode holds a single value, so at most one of
                // the two requests below starts.
                activity.tokenManager.saveToken(activity,activity. token);

                if (activity.mode == MODE_SALARY) {
                    activity. requestPayInfo();
                }
                if (activity.mode == MODE_PAY_INFO) {
                    activity. requestSalaryOverview();
                }

            } else {
                activity. progressHelper.dismissProgress();
                // This path dismisses the dialog and shows a toast instead of the message dialog
                // used for a null result.
                Toast.makeText(activity, mOauthBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
