/*
 * Account settings screen: shows the masked phone number and real-name state, attaches each row's
 * click listener on every resume, and handles the results of the identity and gesture-lock
 * screens. Submitting a new gesture may need a fresh token first: onActivityResult either calls
 * submitGesture directly or calls queryAccountStatus, after which TokenHandler saves the new token
 * and submits the stored gesturePassword. Logout goes through submitLogout, then LogoutHandler
 * clears the session and opens LoginActivity. The three Handlers hold the activity through
 * WeakReferences and drop their messages once it has been collected.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class AccountNewSettingActivity extends AppCompatActivity {
    /**
     * Request codes matched in onActivityResult; they only need to differ from each other.
     */
    static final int REQUEST_ID_CARD = 21;
    static final int REQUEST_REAL_NAME = 22;
    static final int REQUEST_GESTURE_CREATE = 23;
    static final int REQUEST_GESTURE_EDIT = 24;

    /**
     * Application object assigned in initViews; its first-run, exiting and logged-in flags hold
     * the gesture-lock and login state read and written here.
     */
    MyApp app;

    private Button bankButton;
    private Button phoneButton;
    private Button payPasswordButton;
    private Button idCardButton;
    private Button loginPasswordButton;
    private Button logoutButton;

    /**
     * Progress dialog shown before network calls; the handlers dismiss it when the results arrive.
     */
    DialogHelper loadingDialog;

    private TextView titleText;

    private CheckBox gestureCheckBox;
    private TextView phoneText;
    private TextView idCardText;
    private ImageView statusImage;
    private ImageButton rightButton;
    private ImageButton backButton;

    /**
     * Gesture returned by the create screen, kept in a field so TokenHandler can still submit it
     * after a token refresh.
     */
    private String gesturePassword;

    /**
     * Saved user, reloaded from AppPrefs in initViews, onResume and the REQUEST_REAL_NAME result.
     */
    User user;
    /**
     * Volley queue created in initViews and used by every request this activity sends.
     */
    private RequestQueue requestQueue;
    /**
     * Tells whether the stored token is about to expire and saves refreshed tokens.
     */
    private TokenPreferences gestureManager;
    private Oauth_Token token;
    /**
     * Each handler is built with this activity so that callbacks can reach its fields.
     */
    TokenHandler tokenHandler = new TokenHandler(this);

    ToastHandler toastHandler = new ToastHandler(this);

    LogoutHandler logoutHandler = new LogoutHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_newsetting);
        PushAgent.getInstance(this).onAppStart();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        titleText = ((TextView) findViewById(R.id.title_name));
        rightButton = ((ImageButton) findViewById(R.id.right_btn));
        backButton = ((ImageButton) findViewById(R.id.back_btn));
        titleText.setText("账户设置");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new SettingFinishListener(this));
        // initViews has to run after setContentView, because it looks up views in the inflated
        // layout.
        initViews();
    }

    public void initViews() {
        bankButton = ((Button) findViewById(R.id.setting_btnbank));
        phoneButton = ((Button) findViewById(R.id.setting_btnphone));
        phoneText = ((TextView) findViewById(R.id.setting_txtphone));
        idCardText = ((TextView) findViewById(R.id.setting_txtidcard));
        idCardButton = ((Button) findViewById(R.id.setting_btnidcard));
        statusImage = ((ImageView) findViewById(R.id.setting_img));
        loginPasswordButton = ((Button) findViewById(R.id.setting_btnloginpwd));
        payPasswordButton = ((Button) findViewById(R.id.setting_btnpaypwd));
        gestureCheckBox = ((CheckBox) findViewById(R.id.setting_chkbox));
        logoutButton = ((Button) findViewById(R.id.setting_out));
        app = ((MyApp) getApplication());
        // The switch starts checked only when both app flags, isFirstRun and isExiting, are true;
        // in every other case it starts unchecked.
        if ((app.isFirstRun()) && (app.isExiting())) {
            gestureCheckBox.setChecked(true);
        } else {
            gestureCheckBox.setChecked(false);
        }
        loadingDialog = new DialogHelper();
        user = AppPrefs.getSavedUser(this);
        requestQueue = Volley.newRequestQueue(this);
        gestureManager = new TokenPreferences();
        User savedUser = AppPrefs.getSavedUser(this);
        // Masks the middle four digits: 13812345678 becomes 138****5678. The number needs at least
        // 11 characters, or substring throws.
        phoneText.setText(savedUser.getCellphone().substring(0, 3) + "****" +
                savedUser.getCellphone().substring(7, 11));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账户设置");
        MobclickAgent.onResume(this);
        // State is read again on every resume, so changes made on other screens appear when the
        // user comes back.
        NewIdCardBean idCard = AppPrefs.getIdCard(this);
        user = AppPrefs.getSavedUser(this);
        // Counts as verified when id_status is "1" or the stored verified flag is set; with an
        // empty real name the row is left unchanged.
        if (idCard.getId_status().equals("1")
                || AppPrefs.isIdCardVerified(this)) {
            if (!user.getRealname().equals("")) {
                // Shows only the first character: a name "ABC" becomes "A**", and the row is then
                // disabled.
                idCardText.setText(
                        user.getRealname().substring(0, 1) + "**");
                statusImage.setVisibility(View.INVISIBLE);
                idCardButton.setEnabled(false);
            }
        } else {
            // Not verified: shows the verify label, reveals the status icon and sends clicks to
            // IdentificationClickListener.
            idCardText.setText("去认证");
            statusImage.setVisibility(View.VISIBLE);
            idCardButton.setOnClickListener(
                    new IdentificationClickListener(this));
        }
        // Listeners are attached again on each resume, replacing the earlier instances.
        gestureCheckBox.setOnClickListener(new AccountGestureClick(this));
        bankButton.setOnClickListener(new AccountCardClick(this));
        phoneButton.setOnClickListener(new PhoneBindDialogClick(this));
        loginPasswordButton.setOnClickListener(new ChangePasswordClick(this));
        payPasswordButton.setOnClickListener(new PayPasswordClick(this));
        logoutButton.setOnClickListener(new LogoutClick(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户设置");
        MobclickAgent.onPause(this);
    }

    /**
     * Tells the user that binding a bank card needs real-name verification first; the only button,
     * handled by IdentifyDialogConfirm, leads to verification.
     */
    public void showBindBankDialog(Context paramContext) {
        TextView textView = new TextView(this);
        textView.setText("\n绑定银行卡需先进行实名认证\n");
        textView.setPadding(0, 30, 0, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.0F);
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert))
                .setView(textView)
                .setPositiveButton("马上认证", new IdentifyDialogConfirm(this))
                .create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(
            int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        switch (paramInt1) {
            default:
                break;
            // Only RESULT_OK refreshes the ID row, using the same verified check and name masking
            // as onResume.
            case REQUEST_ID_CARD:
                if (paramInt2 == Activity.RESULT_OK) {
                    NewIdCardBean idCard = AppPrefs.getIdCard(this);
                    User savedUser = AppPrefs.getSavedUser(this);
                    if ((idCard.getId_status().equals("1"))
                            || (AppPrefs.isIdCardVerified(this))) {
                        if (!savedUser.getRealname().equals("")) {
                            idCardText.setText(
                                    savedUser.getRealname().substring(0, 1) + "**");
                            statusImage.setVisibility(View.INVISIBLE);
                            idCardButton.setEnabled(false);
                        }
                    }
                }
                break;
            // Unlike REQUEST_ID_CARD, the result code is not checked here; the stored verification
            // state alone decides.
            case REQUEST_REAL_NAME:
                NewIdCardBean idCard = AppPrefs.getIdCard(this);
                if ((idCard.getId_status().equals("1"))
                        || (AppPrefs.isIdCardVerified(this))) {
                    user = AppPrefs.getSavedUser(this);
                    if (!user.getRealname().equals("")) {
                        idCardText.setText(
                                user.getRealname().substring(0, 1) + "**");
                        statusImage.setVisibility(View.INVISIBLE);
                        idCardButton.setEnabled(false);
                    }
                }
                break;
            case REQUEST_GESTURE_CREATE:
                // On success, a checked switch records the gesture lock as on with
                // setFirstRun(true), while an unchecked switch submits the returned gesture and
                // sets the flag to false.
                if (paramInt2 == Activity.RESULT_OK) {
                    if (gestureCheckBox.isChecked()) {
                        app.setFirstRun(true);
                    } else {
                        // Gesture lock switched off: submit the gesture, refreshing the token first if needed
                        gesturePassword = paramIntent.getStringExtra("gesture_pwd");
                        loadingDialog.showProgress(this);
                        // When the token is about to expire, a new one is fetched first and
                        // TokenHandler submits the gesture once it arrives; otherwise the gesture
                        // is submitted at once.
                        if (gestureManager.isTokenExpiringSoon(this)) {
                            queryAccountStatus();
                        } else {
                            submitGesture(gesturePassword);
                        }
                        app.setFirstRun(false);
                    }
                } else {
                    // Cancelled or failed: flip the switch back so it no longer shows a change
                    // that did not complete.
                    if (gestureCheckBox.isChecked()) {
                        gestureCheckBox.setChecked(false);
                    } else {
                        gestureCheckBox.setChecked(true);
                    }
                }
                break;
            case REQUEST_GESTURE_EDIT:
                // Same rules as REQUEST_GESTURE_CREATE, except that no gesture is submitted.
                if (paramInt2 == Activity.RESULT_OK) {
                    if (gestureCheckBox.isChecked()) {
                        app.setFirstRun(true);
                    } else {
                        app.setFirstRun(false);
                    }
                } else {
                    if (gestureCheckBox.isChecked()) {
                        gestureCheckBox.setChecked(false);
                    } else {
                        gestureCheckBox.setChecked(true);
                    }
                }
                break;
        }
    }

    /**
     * Requests a new access token through TokenRequestCallback; an exception thrown while building
     * the request is printed and not rethrown.
     */
    private void queryAccountStatus() {
        try {
            new ApiClient().accessToken(this, requestQueue,
                    new TokenRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the gesture to the server through GesturePasswordCallback, which also receives the
     * password; exceptions are printed and not rethrown.
     */
    public void submitGesture(String gesturePassword) {
        try {
            new ApiClient().resetPassword(this, requestQueue,
                    new GesturePasswordCallback(this, gesturePassword));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown before the request and is dismissed by LogoutHandler when the
     * reply arrives.
     */
    public void submitLogout() {
        loadingDialog.showProgress(this);
        try {
            new ApiClient().logout(this, requestQueue,
                    new LogoutCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes stored session data and resets the flags so the app counts as logged out; being
     * private, it is called only from LogoutHandler.
     */
    private void clearLoginState() {
        AppPrefs.clearSessionData(this);
        app.setFirstRun(true);
        app.setLoggedIn(false);
    }

    /**
     * Handles the logout reply; a null payload only hides the progress dialog and keeps the user
     * on this screen.
     */
    static class LogoutHandler extends Handler {
        WeakReference<AccountNewSettingActivity> activityRef;

        LogoutHandler(AccountNewSettingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the activity be collected after it closes, and messages that
            // arrive later are dropped.
            AccountNewSettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String data = (String) msg.obj;
            activity.loadingDialog.dismissProgress();
            if (data != null) {
                // The session is cleared before LoginActivity starts, and finish takes this screen
                // off the back stack.
                activity.clearLoginState();
                Intent intent = new Intent();
                intent.putExtra("from", "AccountSetActivity");
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * Clears the exiting and logged-in flags whatever the payload is; a non-null string is also
     * shown as a short toast.
     */
    static class ToastHandler extends Handler {
        WeakReference<AccountNewSettingActivity> activityRef;

        ToastHandler(AccountNewSettingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountNewSettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String data = (String) msg.obj;
            activity.loadingDialog.dismissProgress();
            if (data != null) {
                activity.app.setExiting(false);
                activity.app.setLoggedIn(false);
                Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
            } else {
                activity.app.setExiting(false);
                activity.app.setLoggedIn(false);
            }
        }
    }

    /**
     * Continues the token-refresh branch of onActivityResult once the new Oauth_Token arrives in
     * the message.
     */
    static class TokenHandler extends Handler {
        WeakReference<AccountNewSettingActivity> activityRef;

        TokenHandler(AccountNewSettingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            AccountNewSettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token data =
                    (Oauth_Token) paramMessage.obj;
            // A non-null token is stored and the saved gesturePassword submitted; a null one ends
            // the flow by hiding the progress dialog.
            if (data != null) {
                activity.token = data;
                activity.gestureManager.saveToken(activity, activity.token);
                activity.submitGesture(activity.gesturePassword);
            } else {
                activity.loadingDialog.dismissProgress();
            }
        }
    }
}
