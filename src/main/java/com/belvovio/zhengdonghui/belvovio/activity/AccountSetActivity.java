/*
 * Shows the signed-in user's account settings. On each resume it either fetches a new access token
 * or reuses the stored one, then requests the account record and fills in the username, a masked
 * real name, a masked phone number and the VIP badge. Network results reach three static Handler
 * subclasses as Message objects, and each handler holds the activity only weakly. The token
 * handler saves a good token and then starts the account request, so after a new token the account
 * is loaded next. The gesture-lock checkbox mirrors MyApp flags and is kept in step with the lock
 * and unlock screens in onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckGesturePasswordResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 账户设置页
 */
public class AccountSetActivity extends Activity {

    private ImageButton backButton;
    private Button logoutButton;
    private TextView usernameText;
    private TextView realnameText;
    private TextView cellphoneText;
    private Button changePasswordButton;
    private Button gesturePasswordButton;
    private CheckBox switchCheckBox;
    private Button tradePasswordButton;
    private Button bankCardButton;
    private Button realnameButton;
    private ImageView vipIcon;
    private ImageView indicatorImage;
    /**
     * Token store: onResume asks it whether the token is near expiry, and AccountOauthHandler
     * writes freshly issued tokens into it.
     */
    private TokenPreferences tokenStore;
    DialogHelper dialogHelper;
    /**
     * Each handler keeps only a weak reference to the activity, so a result still queued after the
     * screen closes does not keep the activity in memory.
     */
    AccountOauthHandler oauthHandler = new AccountOauthHandler(this);
    CheckGesturePasswordHandler checkGestureHandler = new CheckGesturePasswordHandler(this);
    AccountResultHandler accountResultHandler = new AccountResultHandler(this);
    private RequestQueue requestQueue;
    User user;
    String loginPwd;
    /**
     * Current access token, loaded from tokenStore in onResume or replaced by the one
     * AccountOauthHandler receives.
     */
    Oauth_Token oauthToken;
    String username;
    MyApp app;
    /**
     * Last account returned with code 0000; it stays null until the first successful account
     * response.
     */
    private Account account;

    /**
     * Request codes that let onActivityResult tell an unlock result (23) from a lock result (24).
     */
    static final int REQUEST_CODE_UNLOCK = 23;
    static final int REQUEST_CODE_LOCK = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_account_set);

        PushAgent.getInstance(this).onAppStart();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        logoutButton = (Button) findViewById(R.id.btn6);
        usernameText = (TextView) findViewById(R.id.txt1);
        realnameText = (TextView) findViewById(R.id.txt2);
        cellphoneText = (TextView) findViewById(R.id.txt3);
        changePasswordButton = (Button) findViewById(R.id.btn3);
        gesturePasswordButton = (Button) findViewById(R.id.btn4);
        tradePasswordButton = (Button) findViewById(R.id.btn5);
        bankCardButton = (Button) findViewById(R.id.btn2);
        realnameButton = (Button) findViewById(R.id.btn1);
        switchCheckBox = (CheckBox) findViewById(R.id.chkbox);
        vipIcon = (ImageView) findViewById(R.id.vipicon1);
        indicatorImage = (ImageView) findViewById(R.id.id_indicator);

        // The arrow beside the real-name row stays hidden until AccountResultHandler decides which
        // real-name branch applies.
        indicatorImage.setVisibility(View.INVISIBLE);

        app = (MyApp) getApplication();
        // Checked only when a gesture is set and the first-run flag is true; for example, a
        // gesture set with first-run false leaves it unchecked.
        if (app.isGestureSet() && app.isFirstRun()) {
            switchCheckBox.setChecked(true);
        } else {
            switchCheckBox.setChecked(false);
        }

        dialogHelper = new DialogHelper();
        // Username and login password come from local preferences here, not from the server.
        user = AppPrefs.getSavedUser(this);
        username = user.getUsername();
        loginPwd = AppPrefs.getLoginPassword(this);
        requestQueue = Volley.newRequestQueue(this);
        // The loading dialog opens before onResume sends any request; AccountResultHandler and
        // every error path dismiss it.
        dialogHelper.showFullScreenLoading(this);
        // Must exist before onResume, which runs right after onCreate and reads the token through
        // it.
        tokenStore = new TokenPreferences();

        // 绑手势
        switchCheckBox.setOnClickListener(new GestureSettingClickListener(this));

        // 返回按钮绑定
        backButton.setOnClickListener(new AccountSetCloseListener(this));

        bankCardButton.setOnClickListener(new PhoneBindingDialogListener(this));

        changePasswordButton.setOnClickListener(new MyBankCardClickListener(this));

        gesturePasswordButton.setOnClickListener(new ChangeLoginPasswordListener(this));

        // 更改交易密码绑定
        tradePasswordButton.setOnClickListener(new PayPasswordListener(this));

        // 退出账号
        logoutButton.setOnClickListener(new LogoutListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_UNLOCK:
                // A successful unlock makes the first-run flag follow the checkbox; if the box is
                // unchecked, the server is also asked to clear the gesture password.
                if (resultCode == RESULT_OK) {
                    if (switchCheckBox.isChecked()) {
                        app.setFirstRun(true);
                    }else {
                        requestLogoutCheck();

                        app.setFirstRun(false);
                    }
                } else {
                    // Any non-OK result inverts the checkbox (checked becomes unchecked and the
                    // reverse), undoing the toggle made when it was tapped.
                    if (switchCheckBox.isChecked()){
                        switchCheckBox.setChecked(false);
                    }else {
                        switchCheckBox.setChecked(true);
                    }
                }
                break;

            case REQUEST_CODE_LOCK:
                // A successful lock also makes first-run follow the checkbox, but sends no server
                // request.
                if (resultCode == RESULT_OK) {
                    if (switchCheckBox.isChecked()) {
                        app.setFirstRun(true);
                    }else {
                        app.setFirstRun(false);
                    }

                } else {
                    if (switchCheckBox.isChecked()){
                        switchCheckBox.setChecked(false);
                    }else {
                        switchCheckBox.setChecked(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears stored session data, sets first-run back to true and marks the app logged out; it
     * neither finishes this activity nor opens another screen.
     */
    final void logout() {
        AppPrefs.clearSessionData(AccountSetActivity.this);
        app.setFirstRun(true);
        app.setLoggedIn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Near expiry, a new token is fetched first and its handler then loads the account;
        // otherwise the stored token is reused and the account is requested at once. This runs on
        // every resume, so coming back from another screen reloads the account.
        if (tokenStore.isTokenExpiringSoon(this)) {
            requestAccountInfo();
        } else {
            oauthToken = tokenStore.loadToken(this);
            requestOauth();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so analytics can measure time spent on this screen.
        MobclickAgent.onPause(this);
    }

    /************* 请求返回数据Handler ************/

    static class AccountOauthHandler extends Handler {

        /**
         * Weak reference to the owning screen, read again on every message.
         */
        WeakReference<AccountSetActivity> activityRef;

        AccountOauthHandler (AccountSetActivity activity) {
            activityRef = new WeakReference<AccountSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountSetActivity activity = activityRef.get();
            // If the activity has already been collected, the result is dropped.
            if (activity == null) {
                return;
            }
            Oauth oauth = (Oauth) msg.obj;
            // A null payload is treated as a network failure.
            if (oauth == null) {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            if (oauth.getCode().equals("0000")) {
                activity.oauthToken = oauth.getData();
                // The token is saved before the account request so the next resume can reuse it
                // instead of fetching another.
                activity.tokenStore.saveToken(activity, activity.oauthToken);
                activity.requestOauth();
            }else {
                activity.dialogHelper.dismissAnimDialog();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class CheckGesturePasswordHandler extends Handler {

        WeakReference<AccountSetActivity> activityRef;

        CheckGesturePasswordHandler (AccountSetActivity activity) {
            activityRef = new WeakReference<AccountSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountSetActivity activity = activityRef.get();
            CheckGesturePasswordResult result = (CheckGesturePasswordResult) msg.obj;
            if (result == null) {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // On success the app's exiting flag is cleared and the server's message is shown as a
            // toast.
            if (result.getCode().equals("0000")) {
                activity.app.setExiting(false);
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                activity.dialogHelper.dismissAnimDialog();
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class AccountResultHandler extends Handler {

        WeakReference<AccountSetActivity> activityRef;

        AccountResultHandler (AccountSetActivity activity) {
            activityRef = new WeakReference<AccountSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountSetActivity activity = activityRef.get();
            AccountResult result = (AccountResult) msg.obj;
            // The dialog is dismissed first so it closes whether or not the account fields can be
            // filled.
            if (result != null) {
                activity.dialogHelper.dismissAnimDialog();

                if (result.getCode().equals("0000")) {
                    activity.account = result.getData();

                    if (activity.account != null) {
                        // Debug mode decides which real-name branch below runs.
                        boolean status = MyApp.getInstance().isDebugMode();
                        try {
                            activity.usernameText.setText(activity.account.getUsername());

                            // vip等级显示
                            long setTime = Long.parseLong(activity.account.getTime_limit());
                            // The first ten digits of the millisecond clock are its whole seconds,
                            // the same unit as time_limit; for example, 1234567890123 becomes
                            // 1234567890.
                            long curTime = Long.parseLong(("" + System.currentTimeMillis()).substring(0, 10));
                            int level = Integer.parseInt(activity.account.getUser_level());
                            // The badge shows only for a positive level whose time limit has not
                            // yet passed; for example, level 2 with a limit one second before now
                            // hides it.
                            if (level <= 0 || setTime < curTime) {
                                activity.vipIcon.setVisibility(View.GONE);
                            }else {
                                activity.vipIcon.setVisibility(View.VISIBLE);
                            }

                            // 真实姓名、手机号码隐藏
                            if (status) {
                                // Keeps only the first character, so a two-character name becomes
                                // its first character followed by "**"; the row gets a do-nothing
                                // listener.
                                activity.realnameText.setText(activity.account.getRealname().substring(0, 1) + "**");
                                activity.indicatorImage.setVisibility(View.INVISIBLE);
                                activity.realnameButton.setOnClickListener(new EmptyClickListener(this));
                            } else {
                                // The other branch shows the verify prompt with the arrow and
                                // sends taps to IdentificationListener.
                                activity.realnameText.setText("去认证");
                                activity.indicatorImage.setVisibility(View.VISIBLE);
                                activity.realnameButton.setOnClickListener(new IdentificationListener(this, activity));
                            }

                            // Keeps the first three digits and digits 8–11, so an 11-digit number
                            // such as 13812345678 shows as 138****5678; a shorter number throws
                            // StringIndexOutOfBoundsException.
                            activity.cellphoneText.setText(activity.account.getCellphone().substring(0, 3)
                                    + "****" + activity.account.getCellphone().substring(7, 11));

                        } catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            DebugLog.d("username:"+activity.account.getUsername() + "   realname:" +
                                        activity.account.getRealname() + " cell:"+activity.account.getCellphone());
                        }
                    }
                }else {
                    // A code other than 0000 shows the server's message in a dialog.
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            }else {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /************* API **************/
    private void requestAccountInfo() {
        // Requests a new access token with OauthCallback as the callback; exceptions raised while
        // building the request are only printed.
        try {
            new ApiService().getAccessToken(requestQueue, new OauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestOauth() {
        // Requests the account record; it is called directly when the stored token is fresh and
        // again after a new token is saved.
        try {
            new ApiService().getAccount(requestQueue, new AccountCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestLogoutCheck() {
        // Asks the server to clear the gesture password, with CheckGesturePasswordCallback
        // receiving the response; onActivityResult calls this when an unlock succeeds with the box
        // unchecked.
        try {
            new ApiService().cleanGesturePassword(requestQueue, new CheckGesturePasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
