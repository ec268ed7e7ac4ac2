/*
 * Shows the user's commission totals and lets them share an invitation or take a commission
 * withdrawal, with server calls routed through a stored access token. Each resume reads the user
 * and login password from the intent and builds a fresh Volley queue. It then either fetches a new
 * token or, if the stored one is still valid, requests the finance summary at once. When a token
 * arrives, OauthHandler saves it and runs the follow-up request chosen by the action field. Four
 * Handler subclasses turn server results into UI: amount labels, the Umeng share panel, or a jump
 * to the asset statistics screen.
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
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoney;
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoneyExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.FinanceMoneyResult;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 理财中心主页输出类
 */
public class ManageMoneyCenterActivity extends AppCompatActivity {

    /**
     * Values for the action field, read by OauthHandler after a token succeeds: A runs
     * requestOauth (finance summary), B runs requestUserOauth (finance profit) and C runs
     * extractMoney (share info).
     */
    private static final int A = 1;
    private static final int B = 2;
    private static final int C = 3;
    private TextView titleView;
    private TextView extractView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button inviteButton;
    private Button inviteButton2;
    private Button inviteButton3;
    private Button actionButton;
    String username;
    String loginPassword;
    private RequestQueue requestQueue;
    private List<ShareInfo> shareInfos;
    DialogHelper loadingHelper;
    private TextView allBonusView;
    private TextView todayBonusView;
    private TextView textView4;
    private TextView balanceView;
    private User user = null;

    Oauth_Token oauthToken;
    TokenPreferences oauthManager;

    /**
     * Shared by shareToPlatforms, which fills in the content and platform handlers, and
     * ShareInfoHandler, which opens the share panel once that setup is done.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * 微信
     */
    String wxAppId = "YOUR_WECHAT_APP_ID";
    /**
     * wxAppId and wxAppSecret are given to both WeChat handlers built in shareToPlatforms, the
     * friend one and the moments one.
     */
    String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
    /**
     * qq
     */
    String qqAppId = "YOUR_QQ_APP_ID";
    /**
     * qqAppId and qqAppKey are given to both the QQ friend handler and the QZone handler in
     * shareToPlatforms.
     */
    String qqAppKey = "YOUR_QQ_APP_KEY";

    // request to run once a fresh token has been fetched
    int action = A;

    /**
     * Each handler keeps only a weak reference to this activity, so a pending message does not
     * keep the activity strongly reachable.
     */
    OauthHandler oauthHandler = new OauthHandler(this);
    ShareInfoHandler shareHandler = new ShareInfoHandler(this);
    MoneyInfoHandler moneyInfoHandler = new MoneyInfoHandler(this);
    ExtractHandler extractHandler = new ExtractHandler(this);

    /**
     * 注册监听器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views and listeners are set up here; user data, the request queue and the first
        // network call wait for onResume, so they are redone each time the screen returns to the
        // foreground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_money_center);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        inviteButton2 = (Button) findViewById(R.id.manage_money_center_btn2);
        inviteButton3 = (Button) findViewById(R.id.manage_money_center_btn3);
        extractView = (TextView) findViewById(R.id.manage_money_center_extract);
        titleView.setText("邀请好友");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        allBonusView = (TextView) findViewById(R.id.manage_money_center_txt2);
        todayBonusView = (TextView) findViewById(R.id.manage_money_center_txt3);
        balanceView = (TextView) findViewById(R.id.manage_money_center_txt6);
        backButton.setOnClickListener(new ManageMoneyBackListener(this));
        inviteButton2.setOnClickListener(new ManageMoneyCommissionClickListener(this));
        inviteButton3.setOnClickListener(new ManageMoneyInvitationClickListener(this));
        extractView.setOnClickListener(new ManageMoneyLoginClickListener(this));
    }


    /**
     * Requests the share configuration from the server with a callback bound to this activity. The
     * share panel itself is opened later by ShareInfoHandler. An exception while building the
     * request is printed and swallowed, and no loading dialog is shown here.
     */
    private void extractMoney() {
        try {
            new ApiService().getShareInfo(requestQueue, new ManageMoneyShareInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every ShareInfo entry and matches its name by exact, case-sensitive comparison.
     * Matching entries set the share content and register the matching Umeng platform handler, and
     * unrecognised names are skipped. A null list leaves the service unchanged.
     */
    private void shareToPlatforms() {
        if (shareInfos != null) {
            for (ShareInfo shareInfo : shareInfos) {
                // Weibo gets plain text: title and URL joined with no separator, so "Join" and
                // "/invite" become "Join/invite", plus the picture as media.
                if (shareInfo.getName().equals("sinaweibo")) {
                    socialService.setShareContent(shareInfo.getTitle() + shareInfo.getUrl());
                    socialService.setShareMedia((UMediaObject) new UMImage(this, shareInfo.getPic()));
                }

                if (shareInfo.getName().equals("wxfriends")) {
                    WeiXinShareContent weixinContent = new WeiXinShareContent();
                    weixinContent.setShareContent(shareInfo.getDesc());
                    weixinContent.setTitle(shareInfo.getTitle());
                    weixinContent.setTargetUrl(shareInfo.getUrl());
                    weixinContent.setShareImage(new UMImage(this, shareInfo.getPic()));
                    socialService.setShareMedia(weixinContent);
                    com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, wxAppId,
                            wxAppSecret);
                    wxHandler.addToSocialSDK();
                }

                if (shareInfo.getName().equals("wxcontact")) {
                    CircleShareContent circleMedia = new CircleShareContent();
                    circleMedia.setShareContent(shareInfo.getDesc());
                    circleMedia.setTitle(shareInfo.getTitle());
                    circleMedia.setShareImage(new UMImage(this, shareInfo.getPic()));
                    circleMedia.setTargetUrl(shareInfo.getUrl());
                    socialService.setShareMedia(circleMedia);
                    com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, wxAppId,
                            wxAppSecret);
                    // Same WeChat handler class as the friend branch; setToCircle(true) makes this
                    // instance target WeChat moments instead.
                    circleHandler.setToCircle(true);
                    circleHandler.addToSocialSDK();
                }

                if (shareInfo.getName().equals("txhaoyou")) {
                    QQShareContent qqShareContent = new QQShareContent();
                    qqShareContent.setShareContent(shareInfo.getDesc());
                    qqShareContent.setTitle(shareInfo.getTitle());
                    qqShareContent.setShareImage(new UMImage(this, shareInfo.getPic()));
                    qqShareContent.setTargetUrl(shareInfo.getUrl());
                    socialService.setShareMedia(qqShareContent);
                    com.umeng.socialize.sso.UMQQSsoHandler qqHandler = new com.umeng.socialize.sso.UMQQSsoHandler(this,
                            qqAppId, qqAppKey);
                    qqHandler.addToSocialSDK();
                }

                if (shareInfo.getName().equals("qqzone")) {
                    QZoneShareContent qzone = new QZoneShareContent();
                    qzone.setShareContent(shareInfo.getDesc());
                    qzone.setTargetUrl(shareInfo.getUrl());
                    qzone.setTitle(shareInfo.getTitle());
                    qzone.setShareImage(new UMImage(this, shareInfo.getPic()));
                    socialService.setShareMedia(qzone);
                    // QQ Zone
                    com.umeng.socialize.sso.QZoneSsoHandler qZoneHandler = new com.umeng.socialize.sso.QZoneSsoHandler(this,
                            qqAppId, qqAppKey);
                    qZoneHandler.addToSocialSDK();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so Umeng analytics records the time spent on
        // this screen.
        MobclickAgent.onResume(this);
        loadingHelper = new DialogHelper();

        // A new queue and dialog helper are created on every resume. Every request method below
        // relies on these fields, so they must be set before any call is made.
        requestQueue = Volley.newRequestQueue(this);

        Intent i = getIntent();
        user = (User) i.getSerializableExtra("user");
        username = user.getUsername();
        loginPassword = i.getStringExtra("login_pwd");//登陆密码

        oauthManager = new TokenPreferences();//token管理类
        // An expired token means a new one is fetched first, with action A so that OauthHandler
        // then loads the finance summary. A valid token skips straight to that request.
        if (oauthManager.isTokenExpired(this)) {
            action = A;
            loadMoneyInfo();
        } else {
            oauthToken = oauthManager.getToken(this);//获取token
            requestOauth();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Despite its name, this asks the server for a new access token. The result reaches
     * OauthHandler, which saves it and dispatches on action. No loading dialog is shown, but
     * OauthHandler dismisses one on failure.
     */
    final void loadMoneyInfo() {
        try {
            new ApiService().getAccessToken(requestQueue, new ManageMoneyOauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog, then requests the finance summary whose result fills the three
     * amount views in MoneyInfoHandler. It is called directly with a valid token, or by
     * OauthHandler for action A.
     */
    private void requestOauth() {
        loadingHelper.showLoading(this);
        try {
            new ApiService().getFinanceMoney(requestQueue, new ManageMoneyFinanceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, then requests the finance profit with the extract callback. The
     * result goes to ExtractHandler, and OauthHandler calls this for action B.
     */
    final void requestUserOauth() {
        loadingHelper.showLoading(this);
        try {
            new ApiService().getFinanceProfit(requestQueue, new ManageMoneyExtractCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity and consumes it. Repeated back events
        // from a held key, and all other keys, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class OauthHandler extends Handler {

        WeakReference<ManageMoneyCenterActivity> activityRef;

        OauthHandler(ManageMoneyCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is read once per message and used for the whole handling.
            ManageMoneyCenterActivity activity = activityRef.get();
            Oauth oauth = (Oauth) msg.obj;
            if (oauth == null) {
                activity.loadingHelper.dismissLoading();
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // "0000" is the success code. The new token is saved before the follow-up request so
            // later resumes find it valid. The follow-up call, not this handler, shows the loading
            // dialog.
            if (oauth.getCode().equals("0000")) { // 获取oauth成功
                activity.oauthToken = oauth.getData();//获取token
                activity.oauthManager.saveToken(activity, activity.oauthToken);
                if (activity.action == A) {
                    activity.requestOauth();
                }
                if (activity.action == B) {
                    activity.requestUserOauth();
                }
                if (activity.action == C) {
                    activity.extractMoney();
                }
            } else {
                // A server-side failure shows the server's own message as a toast. A null result
                // shows a fixed network-error dialog instead.
                activity.loadingHelper.dismissLoading();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    static class ShareInfoHandler extends Handler {

        WeakReference<ManageMoneyCenterActivity> activityRef;

        ShareInfoHandler(ManageMoneyCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ManageMoneyCenterActivity activity = activityRef.get();
            ShareInfoResult info = (ShareInfoResult) msg.obj;

            if (info != null) {
                // Every branch dismisses the loading dialog. On success the share list is stored,
                // the Umeng service is configured from it, and the share panel is opened; the
                // order matters because the panel uses whatever content was set just before.
                if (info.getCode().equals("0000")) {
                    activity.loadingHelper.dismissLoading();
                    activity.shareInfos = info.getData();
                    activity.shareToPlatforms();
                    activity.socialService.openShare(activity, false);
                } else {
                    activity.loadingHelper.dismissLoading();
                    DialogHelper.showMessage(activity, info.getMsg());
                }
            } else {
                activity.loadingHelper.dismissLoading();
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    static class MoneyInfoHandler extends Handler {

        WeakReference<ManageMoneyCenterActivity> activityRef;

        MoneyInfoHandler(ManageMoneyCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ManageMoneyCenterActivity activity = activityRef.get();
            FinanceMoneyResult financeMoneyResult = (FinanceMoneyResult) msg.obj;

            if (financeMoneyResult != null) {
                // On success each amount is shown with a yuan sign in front, so a balance of 12.5
                // displays as "￥12.5". Failures show the server message, or a network-error dialog
                // when the result is null.
                if (financeMoneyResult.getCode().equals("0000")) {
                    activity.loadingHelper.dismissLoading();
                    FinanceMoney moneyInfo = financeMoneyResult.getData();
                    activity.allBonusView.setText("￥" + moneyInfo.getAll_bouns());
                    activity.todayBonusView.setText("￥" + moneyInfo.getTodaybonus());
                    activity.balanceView.setText("￥" + moneyInfo.getCurrent_balance());

                } else {
                    activity.loadingHelper.dismissLoading();
                    DialogHelper.showMessage(activity, financeMoneyResult.getMsg());
                }

            } else {
                activity.loadingHelper.dismissLoading();
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    static class ExtractHandler extends Handler {

        WeakReference<ManageMoneyCenterActivity> activityRef;

        ExtractHandler(ManageMoneyCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ManageMoneyCenterActivity activity = activityRef.get();
            FinanceMoneyExtractResult extractResult = (FinanceMoneyExtractResult) msg.obj;
            if (extractResult != null) {
                // On success a toast is shown and the asset statistics screen is started with the
                // same user extra. This activity is not finished, so back returns to it.
                if (extractResult.getCode().equals("0000")) {
                    activity.loadingHelper.dismissLoading();
                    Toast.makeText(activity, "佣金提取成功！", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.putExtra("user", activity.user);
                    i.setClass(activity, AssetsStatisticsActivity.class);//跳转到资产统计页面
                    activity.startActivity(i);
                } else {
                    activity.loadingHelper.dismissLoading();
                    DialogHelper.showMessage(activity, extractResult.getMsg());
                }
            } else {
                activity.loadingHelper.dismissLoading();
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
            }

        }
    }
}
