/*
 * Shows the detail of one activity-debt product. On each resume it reads the product id and user
 * from the launching Intent, shows a full-screen loading dialog, and either fetches a new access
 * token or reuses the stored one before requesting the detail. DebtOauthHandler receives the token
 * result through a weak reference; it saves a good token and then requests the detail, so a new
 * token always comes before the detail request. An OK result for request code 1 opens
 * ActiveDebtInvestActivity with the current detail and user.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetail;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动标详情页面
 */
public class ActiveDebtDetailActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button detailButton;
    private Button investButton;
    private Button transferButton;
    SeekBar progressSeekBar;
    TextView principalText;
    TextView rateText;
    TextView periodText;
    TextView progressText;
    TextView repaymentText;
    TextView dateText;
    String loginPwd;
    DialogHelper dialogHelper;
    /**
     * This detail is passed to the invest screen by onActivityResult; it stays null until
     * something assigns it.
     */
    ActiveDebtDetail activeDebtDetail;
    Handler messageHandler = new ActiveDebtDetailHandler(this);
    User user;
    /**
     * Starts empty and is replaced from the Intent's user on each resume.
     */
    String username = "";
    String debtId;
    DebtOauthHandler oauthHandler = new DebtOauthHandler(this);
    Oauth_Token oauthToken;
    private TokenPreferences tokenStore;
    private RequestQueue requestQueue;
    /**
     * Request code matched in onActivityResult to open the invest screen.
     */
    private static final int REQUEST_CODE_INVEST = 1;

    String formatDate(String date) throws Exception {
        DateFormat doneSdf = new SimpleDateFormat("yyyy.MM.dd");
        // The input is whole seconds, so multiplying by 1000 gives the milliseconds Date expects;
        // for example, "1500" becomes 1500000. Non-numeric input throws NumberFormatException to
        // the caller.
        long stamp = Long.parseLong(date) * 1000;
        return doneSdf.format(new Date(stamp));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_debt_detail);

        // 设置标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        dialogHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        progressSeekBar = (SeekBar) findViewById(R.id.active_debt_detail_seekbar);
        investButton = (Button) findViewById(R.id.active_debt_detail_btn1);
        transferButton = (Button) findViewById(R.id.active_debt_detail_btn2);
        detailButton = (Button) findViewById(R.id.active_debt_detail_btn3);
        principalText = (TextView) findViewById(R.id.active_debt_detail_txt1);
        rateText = (TextView) findViewById(R.id.active_debt_detail_txt2);
        periodText = (TextView) findViewById(R.id.active_debt_detail_txt3);
        progressText = (TextView) findViewById(R.id.active_debt_detail_txt4);
        repaymentText = (TextView) findViewById(R.id.active_debt_detail_txt5);
        dateText = (TextView) findViewById(R.id.active_debt_detail_txt6);


        titleView.setText("蛋宝宝详情");

        rightButton.setVisibility(View.GONE);

        //返回按钮
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ActiveDebtDetailCloseListener(this));

        //投资记录
        investButton.setOnClickListener(new ActiveDebtDetailRecordClickListener(this));

        //项目说明
        transferButton.setOnClickListener(new ActiveDebtDetailProductClickListener(this));

        //立即投资
        detailButton.setOnClickListener(new ActiveDebtDetailInvestClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Extras are read on every resume. A "user" extra is required, because without it
        // getUsername is called on null and throws.
        Intent intent = getIntent();
        debtId = intent.getStringExtra("id");
        user = (User) intent.getSerializableExtra("user");
        username = user.getUsername();
        loginPwd = AppPrefs.getLoginPassword(this);
        // A fresh token store is created on each resume, before the expiry check below uses it.
        tokenStore = new TokenPreferences();
        dialogHelper.showFullScreenLoading(this);

        // token过期前请求获取新的token
        if (tokenStore.isTokenExpiringSoon(this)) {
            requestDebtDetailSecure();
        } else {
            oauthToken = tokenStore.loadToken(this);
            requestDebtDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_INVEST:
                // Only an OK result moves on to investing, using whatever activeDebtDetail holds
                // at that moment.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("activeDebtDetail", activeDebtDetail);
                    intent.putExtra("user", user);
                    intent.setClass(this, ActiveDebtInvestActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void requestDebtDetail() {
        try {
            // Requests the product detail; exceptions raised while building the request are only
            // printed.
            new ApiService().getActiveDebtDetail(requestQueue, new ActiveDebtDetailRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDebtDetailSecure() {
        try {
            // Requests a new access token with ActiveDebtDetailLoginCallback as the callback.
            new ApiService().getAccessToken(requestQueue, new ActiveDebtDetailLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回键监听处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event finishes the screen and consumes it; repeats from a held
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();//销毁当前Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final boolean verifySecurity() {
        // The saved user is read again only for its cellphone; username and loginPwd come from
        // onResume, so a call before the first resume passes "" and null.
        User user = AppPrefs.getSavedUser(this);
        return SecurityPrompts.promptIdentification(this, username, loginPwd, user.getCellphone());
    }

    final boolean verifyUsername() {
        // Returns whatever the payment-password prompt reports for the current username.
        return SecurityPrompts.promptPaymentPassword(this, username);
    }

    static class DebtOauthHandler extends Handler {

        WeakReference<ActiveDebtDetailActivity> activityRef;
        DebtOauthHandler (ActiveDebtDetailActivity activity) {
            activityRef = new WeakReference<ActiveDebtDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActiveDebtDetailActivity activity = activityRef.get();
            // Also skips a finishing activity, so no dialog or request starts while the screen is
            // closing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Oauth oauth = (Oauth) msg.obj;
            if (oauth == null) {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            if (oauth.getCode().equals("0000")) {
                activity.oauthToken = oauth.getData();
                // The token is saved before the detail request so later resumes can reuse it.
                activity.tokenStore.saveToken(activity, activity.oauthToken);
                activity.requestDebtDetail();
            }else {
                activity.dialogHelper.dismissAnimDialog();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
