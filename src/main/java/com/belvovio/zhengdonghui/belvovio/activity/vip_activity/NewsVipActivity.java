/*
 * Shows the user's VIP status after two network steps. onCreate shows a full-screen loading dialog
 * and requests an access token. VipTokenCallback hands the token to tokenHandler, which saves it
 * and calls loadVip. VipDataCallback then passes the parsed NewVipBean to vipHandler, which fills
 * the views. The level from the intent is shown at once and replaced by the loaded one. Both
 * handlers hold the activity weakly and do nothing once it is gone, while the callbacks reach its
 * fields directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.vip_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewVipBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * VIP page: the level passed in "vipStatus", then the user's VIP data (collected money, what is
 * left to the next level, the keep tip) and the link to the VIP service page.
 */
public class NewsVipActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView levelView;
    private TextView moneyView;
    private TextView lessView;
    private TextView tipView;
    private Button serviceButton;
    private RequestQueue requestQueue;
    String vipStatus;
    /**
     * Set only by vipHandler after a non-null reply.
     */
    NewVipBean vipBean;
    DialogHelper loadingDialog;
    TokenPreferences tokenStore;
    /**
     * Both handlers are created during construction on the main thread, so they deliver their
     * messages there.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    VipHandler vipHandler = new VipHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_vip);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        levelView = (TextView) findViewById(R.id.news_vip_level);
        moneyView = (TextView) findViewById(R.id.news_vip_money);
        lessView = (TextView) findViewById(R.id.news_vip_less);
        tipView = (TextView) findViewById(R.id.news_vip_tip);
        serviceButton = (Button) findViewById(R.id.news_vip_service);
        titleView.setText("VIP特权");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vipStatus = getIntent().getStringExtra("vipStatus");
        // Shown before any reply arrives; vipHandler overwrites it with the server's level.
        levelView.setText("VIP" + vipStatus);
        // The service link needs the loaded data, so it is wired in vipHandler.
        serviceButton.setEnabled(false);

        loadingDialog = new DialogHelper();
        tokenStore = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The dialog is dismissed by tokenHandler on a null token, by either callback's onError,
        // or by vipHandler.
        loadingDialog.showFullScreenLoading(this);
        requestToken();
    }

    private void requestToken() {
        try {
            // An exception here is only printed; replies arrive through VipTokenCallback.
            new ApiClient().accessToken(this, requestQueue, new VipTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from tokenHandler after saveToken, so this request follows a freshly stored token.
     */
    final void loadVip() {
        // getSavedUser is dereferenced directly, so a saved user must exist.
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername();
        try {
            new ApiClient().vip(this, ApiClient.encryptWithTokenKeys(this, param), requestQueue, new VipDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the title; onPageStart and onPageEnd pair up across onResume and
        // onPause.
        MobclickAgent.onPageStart("VIP特权");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VIP特权");
        MobclickAgent.onPause(this);
    }

    /**
     * Stores the fresh token, then asks for the VIP data.
     */
    static class TokenHandler extends Handler {
        /**
         * Weak so that a pending message does not keep a finished activity alive.
         */
        WeakReference<NewsVipActivity> activityRef;

        TokenHandler(NewsVipActivity activity) {
            activityRef = new WeakReference<NewsVipActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsVipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token) msg.obj;
            // A null token ends the chain: the dialog closes, no VIP request is sent and no
            // message is shown.
            if (token != null) {
                activity.tokenStore.saveToken(activity, token);
                activity.loadVip();
            } else {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Fills the views from NewVipBean and enables the service link; a null bean means the load
     * failed.
     */
    static class VipHandler extends Handler {
        WeakReference<NewsVipActivity> activityRef;

        VipHandler(NewsVipActivity activity) {
            activityRef = new WeakReference<NewsVipActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsVipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Dismissed first so the dialog closes on both the failure and the success path.
            activity.loadingDialog.dismiss();
            NewVipBean bean = (NewVipBean) msg.obj;
            if (bean == null) {
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            activity.vipBean = bean;
            activity.levelView.setText("VIP" + bean.getUser_level());
            activity.moneyView.setText("累计投资：" + bean.getCollect_money() + "元");
            activity.lessView.setText(bean.getLess_collect_money_str());
            activity.tipView.setText(bean.getKeep_vip_tip());
            // With no url the button stays disabled, as onCreate left it.
            if (bean.getUrl() != null) {
                activity.serviceButton.setEnabled(true);
                activity.serviceButton.setOnClickListener(new ServiceLinkListener(activity));
            }
        }
    }
}
