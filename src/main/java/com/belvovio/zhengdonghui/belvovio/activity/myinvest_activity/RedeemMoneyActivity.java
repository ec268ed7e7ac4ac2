/*
 * Redeem screen for one stepup investment passed in the launching Intent. onCreate shows a
 * progress dialog, then either fetches a token through RedeemTokenCallback and RedeemTokenHandler
 * or calls requestRedeem directly; StepupCheckCallback hands the check result to
 * StepupCheckHandler, which fills the amount fields. The redeem button runs PayClickListener,
 * which calls submitRedeem either at once or after another token fetch with redeemType set to
 * MODE_REDEEM. RedeemCallback then reaches RedeemSuccessHandler, whose dialog finishes the
 * activity. redeemType is the shared state that tells the token handler which request to resume.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.MyStepupBean;
import com.belvovio.zhengdonghui.belvovio.new_object.StepupCheckBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 鸡宝宝赎回页面
 */
public class RedeemMoneyActivity extends  AppCompatActivity {

    //标题栏
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton backButton;

    private static final int MODE_CHECK = 1;
    private static final int MODE_REDEEM = 2;
    /**
     * Read by RedeemTokenHandler after a token arrives: MODE_CHECK reloads the stepup details,
     * MODE_REDEEM submits the redeem.
     */
    int redeemType = MODE_CHECK;

    private RequestQueue requestQueue;
    DialogHelper loadingHelper;


    /**
     * Taken from the Intent extra "stepupBean"; its id goes into both the check and the redeem
     * request, so the extra must be present.
     */
    MyStepupBean.StepupListBean stepupBean;
    /**
     * Read once in onCreate; PayClickListener logs it and passes it to the payment-password
     * prompt.
     */
    String username;//用户名

    private TextView redeemTitleView;
    private TextView redeemMoneyView;
    private TextView huikuanView;
    private TextView profitView;
    private TextView allMoneyView;
    /**
     * Read by PayClickListener when the redeem button is pressed.
     */
    EditText payPwdInput;
    private Button redeemButton;

    private Oauth_Token token;

    /**
     * Each handler holds the activity weakly and returns early once the activity has been
     * collected.
     */
    RedeemTokenHandler tokenHandler = new RedeemTokenHandler(this);
    StepupCheckHandler checkHandler = new StepupCheckHandler(this);
    RedeemSuccessHandler redeemHandler = new RedeemSuccessHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_money);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//实现自定义titile
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);//实现自定义title
        PushAgent.getInstance(this).onAppStart();//统计应用启动数据
        loadingHelper = new DialogHelper();

        // Volley queue on the application context, shared by the token, check and redeem requests.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        stepupBean = (MyStepupBean.StepupListBean) getIntent().getSerializableExtra("stepupBean");
        username = AppPrefs.getUser(this).getUsername();
        // Must be set before the expiry check below; the field itself is declared at the end of
        // the class.
        loginChecker = new TokenPreferences();

        initViews();

        // The progress dialog stays up until a handler or an onError path closes it.
        loadingHelper.showProgress(RedeemMoneyActivity.this);

        // An expired token is refreshed first with MODE_CHECK, so RedeemTokenHandler then calls
        // requestRedeem.
        if (loginChecker.isTokenExpired(RedeemMoneyActivity.this)) {
            redeemType = MODE_CHECK;
            requestRedeemCheck();
        } else {
            requestRedeem();
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView.setText("鸡宝宝赎回");

        redeemTitleView = (TextView) findViewById(R.id.redeem_title);
        redeemMoneyView = (TextView) findViewById(R.id.redeem_money);
        huikuanView = (TextView) findViewById(R.id.redeem_huikuan);
        profitView = (TextView) findViewById(R.id.redeem_profit);
        allMoneyView = (TextView) findViewById(R.id.redeem_allMoney);
        payPwdInput = (EditText) findViewById(R.id.redeem_payPwd);
        redeemButton = (Button) findViewById(R.id.redeem_btn);
    }


    // 友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("鸡宝宝赎回");
        MobclickAgent.onResume(this);
        // A new TokenPreferences and a new PayClickListener are set on every resume; the button's
        // listener is attached only here.
        loginChecker = new TokenPreferences();

        redeemButton.setOnClickListener(new PayClickListener(this));

    }

    // 友盟统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("鸡宝宝赎回");
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches a new token with RedeemTokenCallback, whose result goes to tokenHandler, which then
     * resumes the request chosen by redeemType.
     */
    final void requestRedeemCheck() {
        try {
            new ApiClient().requestToken(RedeemMoneyActivity.this, requestQueue, new RedeemTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the stepup check for stepupBean's id, e.g. username=u&invest_id=7 before encodeParams;
     * StepupCheckCallback hands the parsed bean to checkHandler.
     */
    private void requestRedeem() {
        String param = "username=" + AppPrefs.getUser(RedeemMoneyActivity.this).getUsername()
                + "&invest_id=" + stepupBean.getId();

        try {
            new ApiClient().requestStepupCheck(RedeemMoneyActivity.this, ApiClient.encodeParams(this,param), requestQueue, new StepupCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pass must already be encoded, since RedeemCallback puts it unchanged into the paypwd field.
     */
    public void submitRedeem(String pass) {
        try {
            new ApiClient().requestStepupRedeem(RedeemMoneyActivity.this, requestQueue, new RedeemCallback(this, pass));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class RedeemSuccessHandler extends Handler {

        WeakReference<RedeemMoneyActivity> activityRef;

        RedeemSuccessHandler(RedeemMoneyActivity activity) {
            activityRef = new WeakReference<RedeemMoneyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RedeemMoneyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null message only closes the progress dialog; any other text shows the fixed
            // success dialog, whose button finishes the activity through DialogFinishListener.
            String message = (String) msg.obj;
            activity.loadingHelper.dismissProgress();
            if (message != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("锁定期结束将回款到您的可用余额");
                builder.setTitle("赎回成功!");
                builder.setPositiveButton("确认", new DialogFinishListener(this, activity));
                builder.create().show();
            }
        }
    }

    static class StepupCheckHandler extends Handler{

        WeakReference<RedeemMoneyActivity> activityRef;

        StepupCheckHandler(RedeemMoneyActivity activity) {
            activityRef = new WeakReference<RedeemMoneyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RedeemMoneyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null bean, for example when Gson parsed an empty body, shows a network-error
            // message instead of filling the fields.
            StepupCheckBean bean = (StepupCheckBean)msg.obj;
            activity.loadingHelper.dismissProgress();
            if (bean != null) {
                activity.redeemTitleView.setText(bean.getStepup_name());
                activity.redeemMoneyView.setText("￥"+ bean.getInvest_money());
                activity.huikuanView.setText("￥"+bean.getReceive_interest());
                activity.profitView.setText("￥"+bean.getInterest());
                // allMoneyView shows next_repay, and each amount gets a "￥" prefix.
                activity.allMoneyView.setText("￥"+bean.getNext_repay());

            } else {
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }


    static class RedeemTokenHandler extends Handler {

        WeakReference<RedeemMoneyActivity> activityRef;

        RedeemTokenHandler(RedeemMoneyActivity activity) {
            activityRef = new WeakReference<RedeemMoneyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            RedeemMoneyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // A token is saved before the request resumes so that the next request uses it; a null
            // token only closes the progress dialog.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.loginChecker.saveToken(activity, token);
                if (activity.redeemType == MODE_CHECK) {
                    activity.requestRedeem();
                }
                if (activity.redeemType == MODE_REDEEM) {
                    // payPwd was stored by PayClickListener before the token fetch, so it is
                    // encoded here when the redeem resumes.
                    activity.submitRedeem(PasswordEncoder.encode(activity.payPwd));
                }
            } else {
                activity.loadingHelper.dismissProgress();
            }

        }
    }


    /**
     * Both are package-private so that PayClickListener can set and read them.
     */
    TokenPreferences loginChecker;
    String payPwd;

}
