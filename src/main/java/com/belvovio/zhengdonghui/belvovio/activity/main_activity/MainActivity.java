/*
 * Hosts the app's three tab fragments in one container and switches between them from a RadioGroup
 * whose changes are handled by TabCheckListener. Each fragment is shown or hidden by
 * switchFragment, which keeps currentFragment pointing at the visible one. Network calls go
 * through four Volley-backed ApiRequest loaders that share one RequestQueue. initPresenter wires
 * those loaders to MainPresenterImpl, and the presenter reports back through a MainViewBinder. The
 * "from" extra of the launching or new intent decides which tab is selected and whether a version
 * check runs. Results from login, register and refresh screens come back through onActivityResult
 * and select a tab through the presenter.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainView;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.VersionUpdater;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.finance.AccountFragment;
import com.belvovio.zhengdonghui.belvovio.finance.FinanceFragment;
import com.belvovio.zhengdonghui.belvovio.finance.HomeFragment2;
import com.belvovio.zhengdonghui.belvovio.request.ApiRequest;
import com.belvovio.zhengdonghui.belvovio.request.MessagesRequest;
import com.belvovio.zhengdonghui.belvovio.request.ShareRequest;
import com.belvovio.zhengdonghui.belvovio.request.TokenRequest;
import com.belvovio.zhengdonghui.belvovio.request.VersionRequest;
import com.belvovio.zhengdonghui.belvovio.events.AppExitEvent;
import com.belvovio.zhengdonghui.belvovio.lib.SystemBarManager;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    // region request code
    protected static final int REQUEST_CODE_REFRESH = 12;
    private static final int REQUEST_CODE_CAMERA = 4;
    private static final int REQUEST_CODE_GALLERY = 5;
    static final int REQUEST_CODE_LOGIN = 11;
    private static final int REQUEST_CODE_CROP = 13;
    private static final int REQUEST_CODE_REGISTER = 14;
    private static final int REQUEST_CODE_STORAGE = 1;
    private static final int REQUEST_CODE_PERMISSION = 15;
    /**
     * Both storage permissions are requested together under REQUEST_CODE_STORAGE.
     */
    private static String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Does nothing below API 23. Above it, the dialog is only shown while write access is not yet
     * granted, and the check looks at WRITE_EXTERNAL_STORAGE only.
     */
    public void requestStoragePermission(){
        if(needsRuntimePermission)
            if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
    }

    /**
     * Reads versionName from this package's own PackageInfo. The PackageManager lookup can throw,
     * which is why the method declares Exception.
     */
    protected String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packageInfo.versionName;
    }
    // endregion

    // region declarations
    private String TAG = "MainActivity";

    protected Oauth_Token oauthToken;
    MainPresenter presenter;

    /**
     * Time of the last unconfirmed back press in milliseconds. It starts at 0, so the first press
     * always shows the exit hint.
     */
    private long lastBackPressTime;

    protected TokenPreferences appConfig;

    protected VersionUpdater updateChecker;
    protected Version version;
    protected List<ShareInfo> shareItems;

    private Intent intent;

    protected RadioGroup tabGroup;
    protected RadioButton accountTab;
    protected RadioButton financeTab;
    protected RadioButton homeTab;


    protected HomeFragment2 homeFragment;
    protected FinanceFragment financeFragment;
    protected AccountFragment accountFragment;
    public Fragment currentFragment;
    private String fromPage;

    // 友盟分享相关属性
    final UMSocialService shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    String qqAppId = "YOUR_QQ_APP_ID";
    String qqAppKey = "YOUR_QQ_APP_KEY";

    private RequestQueue requestQueue;
    protected User user;
    protected String username;
    protected DialogHelper dialogs;

    protected MyApp myApp;
    protected boolean loggedIn = false;
    int currentTab = 0;
    private int defaultTab = 1;

    /**
     * Tags indexed 0 home, 1 finance, 2 account. The same index order is used when adding
     * fragments and when finding them again after a restore, so the two lists must stay aligned.
     */
    String[] fragmentTags = {"thirdHomeFragment", "newFinanceFragment", "newAccountFragment"};
    boolean needRefresh = true;
    private ApiClient loaderHost = new ApiClient();
    protected String channel;
    /**
     * Computed once, when the activity object is created, from the device SDK level.
     */
    public boolean needsRuntimePermission = Build.VERSION.SDK_INT >= 23;
    private ApiRequest<Oauth_Token> tokenLoader;
    private ApiRequest<Version> versionLoader;
    private ApiRequest<NewShareBean> shareLoader;
    private ApiRequest<MessagesData> messagesLoader;
    private ApiRequest.Fetcher<Oauth_Token> tokenListener;
    private ApiRequest.Fetcher<Version> versionListener;
    private ApiRequest.Fetcher<NewShareBean> shareListener;
    private ApiRequest.Fetcher<MessagesData> messagesListener;
    private MainView mainView;
    // end region

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state it is finished. The rest of onCreate
        // still runs in this call, including the restore branch of initFragments.
        if (null != savedInstanceState)
            this.finish();
        setContentView(R.layout.activity_main);

        PushAgent.getInstance(this).onAppStart();

        accountTab = (RadioButton) findViewById(R.id.rbWdzh);
        financeTab = (RadioButton) findViewById(R.id.rbTzlc);
        homeTab = (RadioButton) findViewById(R.id.rbHcyd);

        // region method initializer
        requestQueue = Volley.newRequestQueue(this);
        dialogs = new DialogHelper();
        appConfig = new TokenPreferences();
        // endregion

        channel = AppPrefs.getLoginPassword(this);
        user = AppPrefs.getSavedUser(this);
        // Assumes AppPrefs returns a saved user object even when nobody is logged in, because
        // getUsername is called on it directly.
        username = user.getUsername();

        intent = getIntent();
        // Kept in a field because initFragments compares it with "SplashActivity", "GuideActivity"
        // and "index" later in this same onCreate.
        fromPage = intent.getStringExtra("from");
        DebugLog.debug("main-oncreate from:" + fromPage);
        myApp = (MyApp) getApplication();


        // initPresenter must run after requestQueue is created, because each loader is built with
        // that queue. It must also run before initFragments, which can call presenter.loadVersion.
        initPresenter();
        initFragments(savedInstanceState);

        setupTabs();

        requestStoragePermission();

        updateChecker = new VersionUpdater(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.verbose("MainActivity-onNewIntent");

        // Maps the caller to a tab index: product and plan screens go to 1, account and register
        // go to 2, index, login-back and message go to 0. An intent without "from" also goes to 0.
        // Any other value changes nothing.
        if (intent.getStringExtra("from") != null) {
            fromPage = intent.getStringExtra("from");
            Log.i("tag", "from========================" + fromPage);
            if (fromPage.equals("SalaryPlanActivity")
                    || fromPage.equals("EggBabyRecordActivity")
                    || fromPage.equals("CouponActivity")
                    || fromPage.equals("prolist")
                    || fromPage.equals("vipActivity")) {
                presenter.selectTab(1);
            } else if (fromPage.equals("account") || fromPage.equals("register")) {
                presenter.selectTab(2);
            } else if (fromPage.equals("index") || fromPage.equals("LoginActivityBack")) {
                DebugLog.debug("MAINACTIVITY _ON NEW INTENT_ JUMP TO SHOW YE");
                presenter.selectTab(0);
            } else if (fromPage.equals("LoginActivity")
                    || fromPage.equals("OrderSuccess")) {
                // Besides selecting tab 2, this checks the account radio button, so
                // TabCheckListener runs its account branch whenever that check changes the group's
                // selection.
                presenter.selectTab(2);
                needRefresh = true;
                accountTab.setChecked(true);
            } else if (fromPage.equals("message")) {
                Log.i("tag", "presenter   ==" + "message");
                presenter.selectTab(0);
            }
        } else {
            presenter.selectTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.verbose("MainActivity-onResume");
        DebugLog.verbose("presenter==" + currentTab);
        // Re-reads the login flag on every resume, so a login or logout done in another activity
        // is seen when the user comes back.
        loggedIn = AppPrefs.isLoggedIn(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.verbose("MainActivity-onPause");
        Log.i("tags", "onposue()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.trace("mainActivity-onDestroy");

    }

    /**
     * Status bar tinting is applied only on API 19 and above.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarManager mTintManager = new SystemBarManager(this);
            mTintManager.setStatusBarEnabled(true);
            mTintManager.apply();
        }
    }

    /**
     * The listener is registered before the home button is checked, so that check goes through
     * TabCheckListener whenever it changes the group's selection.
     */
    public void setupTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_menu);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        homeTab.setChecked(true);
    }

    /**
     * Walks the share entries from the server and configures each platform its name matches:
     * sinaweibo, wxfriends, wxcontact, txhaoyou and qqzone. Unknown names are skipped, and a null
     * list does nothing. Every matched entry calls setShareMedia on the same controller.
     */
    protected void shareToPlatforms() {
        if (null != shareItems) {
            for (ShareInfo shareItem : shareItems) {
                if (shareItem.getName().equals("sinaweibo")) {
                    // 新浪微博
                    shareController.setShareContent(shareItem.getTitle() + shareItem.getUrl());
                    shareController.setShareMedia((UMediaObject) new UMImage(MainActivity.this,
                            shareItem.getPic()));
                }
                if (shareItem.getName().equals("wxfriends")) {
                    // 微信好友
                    WeiXinShareContent weixinContent = new WeiXinShareContent();
                    weixinContent.setShareContent(shareItem.getDesc());
                    weixinContent.setTitle(shareItem.getTitle());
                    weixinContent.setTargetUrl(shareItem.getUrl());
                    weixinContent.setShareImage(new UMImage(this, shareItem.getPic()));
                    shareController.setShareMedia(weixinContent);
                    // A new WeChat handler is registered with the SDK each time a wxfriends entry
                    // is processed.
                    UMWXHandler wxHandler = new UMWXHandler(MainActivity.this, wechatAppId, wechatAppSecret);
                    wxHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("wxcontact")) {
                    // 微信朋友圈
                    CircleShareContent circleMedia = new CircleShareContent();
                    circleMedia.setShareContent(shareItem.getDesc());
                    circleMedia.setTitle(shareItem.getTitle());
                    circleMedia.setShareImage(new UMImage(MainActivity.this, shareItem
                            .getPic()));
                    circleMedia.setTargetUrl(shareItem.getUrl());
                    shareController.setShareMedia(circleMedia);
                    UMWXHandler circleHandler = new UMWXHandler(MainActivity.this, wechatAppId,
                            wechatAppSecret);
                    // The same WeChat credentials are used here, but setToCircle makes this
                    // handler post to Moments rather than to a friend.
                    circleHandler.setToCircle(true);
                    circleHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("txhaoyou")) {
                    // QQ
                    QQShareContent qqShareContent = new QQShareContent();
                    qqShareContent.setShareContent(shareItem.getDesc());
                    qqShareContent.setTitle(shareItem.getTitle());
                    qqShareContent.setShareImage(new UMImage(this, shareItem.getPic()));
                    qqShareContent.setTargetUrl(shareItem.getUrl());
                    shareController.setShareMedia(qqShareContent);
                    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                            MainActivity.this, qqAppId, qqAppKey);
                    qqSsoHandler.addToSocialSDK();
                }
                if (shareItem.getName().equals("qqzone")) {
                    // QQ空间
                    QZoneShareContent qzone = new QZoneShareContent();
                    qzone.setShareContent(shareItem.getDesc());
                    qzone.setTargetUrl(shareItem.getUrl());
                    qzone.setTitle(shareItem.getTitle());
                    qzone.setShareImage(new UMImage(MainActivity.this, shareItem.getPic()));
                    shareController.setShareMedia(qzone);
                    QZoneSsoHandler qZoneSsoHandler =
                            new QZoneSsoHandler(MainActivity.this, qqAppId, qqAppKey);
                    qZoneSsoHandler.addToSocialSDK();
                }
            }
        }

    }

    /**
     * Routes each result code to the matching screen flow. Codes that are not listed fall through
     * with only logging.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.trace("mainActivity-onActivity result");
        DebugLog.debug("mainActivity-onActivity result  -- requestCode:"
                + requestCode + "   resultCode:" + resultCode);

        // The Umeng SSO handler registered for this request code, if any, receives the result
        // first, so the QQ or WeChat authorisation flow can complete.
        UMSsoHandler ssoHandler =
                shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {

            case REQUEST_CODE_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login the home button is checked and then tab 2 is
                    // selected through the presenter.
                    homeTab.setChecked(true);
                    presenter.selectTab(2);
                }
                break;

            case REQUEST_CODE_REFRESH:
                if (resultCode == Activity.RESULT_OK) {
                    // Through the presenter this calls the view's openMessagesOrLogin.
                    presenter.dismissLoading();
                }
                break;
            case REQUEST_CODE_REGISTER:
                if (resultCode == Activity.RESULT_OK) {
                    homeTab.setChecked(true);
                    presenter.selectTab(2);
                }
                // Cancelling registration sends the user back to tab 0, while success sends them
                // to tab 2.
                if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.selectTab(0);
                }
                break;
        }

    }

    /**
     * A fresh start creates all three fragments but adds only home. Finance and account are added
     * later by switchFragment, the first time they are chosen.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // create fragment
            homeFragment = new HomeFragment2();
            financeFragment = new FinanceFragment();
            accountFragment = new AccountFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, homeFragment, fragmentTags[0])
                    .commit();
            currentFragment = homeFragment;
            // The version check runs only when the launch came straight from the splash or guide
            // screen.
            if (fromPage.equals("SplashActivity")
                    || fromPage.equals("GuideActivity")) {
                presenter.loadVersion(AppInfo.getChannel(this));
            }

            loggedIn = AppPrefs.isLoggedIn(this);
            if (loggedIn) {
                // check network
                user = AppPrefs.getSavedUser(this);
                username = user.getUsername();

                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (fromPage.equals("SplashActivity")
                            || fromPage.equals("GuideActivity")) {
                        Log.i("tag", "presenter==" + fromPage);
                    } else if (fromPage.equals("index")) {
                        Log.i("tag", "presenter==" + fromPage);
                    }
                } else {
                    // When the user is logged in but offline, a dialog tells them the network is
                    // unavailable. When online, the branches only write log lines.
                    if (loggedIn) {
                        DialogHelper
                                .showDialogMessage(MainActivity.this,
                                        "网络不可用，请检查您的网络！");
                    }
                }
            }
        } else {
            // recover fragment
            homeFragment = (HomeFragment2) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[0]);
            financeFragment = (FinanceFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[1]);
            accountFragment = (AccountFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[2]);

            // After a restore, a fragment that was never added is not found by its tag, so a new
            // instance is created for switchFragment to add later.
            if (financeFragment == null) financeFragment = new FinanceFragment();
            if (accountFragment == null) accountFragment = new AccountFragment();
            // Home is always made the visible fragment after a restore, and any other fragment
            // that was already added is hidden in the same transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(homeFragment);
            if (financeFragment.isAdded()) transaction.hide(financeFragment);
            if (accountFragment.isAdded()) transaction.hide(accountFragment);
            transaction.commit();
            currentFragment = homeFragment;
        }
    }

    /**
     * Does nothing if the target is already current. Otherwise it hides the current fragment and
     * then either adds the target under its tag, the first time, or simply shows it. Adding under
     * the tag lets initFragments find the fragment again after a restore.
     */
    final void switchFragment(Fragment tag, String name) {
        if (this.currentFragment != tag) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!tag.isAdded()) {
                transaction.hide(this.currentFragment).add(R.id.main_content, tag, name).commit();
            } else {
                transaction.hide(this.currentFragment).show(tag).commit();
            }
            this.currentFragment = (Fragment) tag;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Implements press-back-twice-to-exit with a 2000 ms window. For example, a press at
        // t=10000 shows the hint and records 10000. A second press at 11500 gives 1500, which is
        // within the window, so the activity finishes. A press at 12500 instead gives 2500, so the
        // hint shows again. Key auto-repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes the activity whenever an AppExitEvent is delivered to this method.
     */
    public void onEventMainThread(AppExitEvent event) {
        DebugLog.trace("main-activity:onevent");
        this.finish();
    }

    private void initPresenter() {
        DebugLog.verbose("MainActivity-initPresenter");
        // All four fetchers share the single ApiClient in loaderHost.
        messagesListener = new MessagesRequest.MessagesFetcher(loaderHost);
        shareListener = new ShareRequest.ShareFetcher(loaderHost);
        tokenListener = new TokenRequest.TokenRequestFactory(loaderHost);
        versionListener = new VersionRequest.VersionRequestFactory(loaderHost);

        messagesLoader = new MessagesRequest(this, requestQueue, messagesListener);
        shareLoader = new ShareRequest(this, requestQueue, shareListener);
        tokenLoader = new TokenRequest(this, requestQueue, tokenListener);
        versionLoader = new VersionRequest(this, requestQueue, versionListener);
        mainView = new MainViewBinder(this);
        // The presenter is given the version, share and messages loaders, and attaches its own
        // response callbacks to them in its constructor.
        presenter = new MainPresenterImpl(mainView, versionLoader, shareLoader, messagesLoader);

    }
}
