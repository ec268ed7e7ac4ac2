/*
 * Screen for entering an SMS verification code and a new password, for either the login or the pay
 * password, chosen by the "ctl" extra. onCreate reads the phone number and the earlier SendSms
 * result from the intent. It then starts a 60-second resend countdown and attaches click listeners
 * that call back into this activity. Network calls go through ApiClient with callback objects, and
 * results return as Messages to three static handlers that hold the activity weakly.
 * OauthTokenHandler stores the token and then, by mode, starts one of two reset requests;
 * ResetResultHandler shows the final outcome.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 填写验证码 设置密码界面
 */
public class WriteCAPTCHAActivity extends AppCompatActivity {

    /**
     * mode value that makes OauthTokenHandler call resetPassword(); it is also the initial value
     * of mode.
     */
    static final int MODE_RESET = 1;

    /**
     * mode value that makes OauthTokenHandler call resetPasswordWithToken().
     */
    static final int MODE_RESET_WITH_TOKEN = 2;

    private TextView titleText;

    private ImageButton backButton;

    private ImageButton rightButton;

    private TextView resendText;

    private TextView hintText;

    private Button nextButton;

    private Button resendButton;

    private EditText captchaEdit;
    /**
     * Package-private, unlike the other inputs, so classes in this package can read it.
     */
    EditText passwordEdit;
    private EditText confirmPasswordEdit;

    private CaptchaCountDownTimer countDownTimer;
    String extraText;
    /**
     * Value of the "ctl" extra. "login" and "pay" select the texts for analytics and for the
     * success dialog. It must be non-null, because equals is called on it in onResume, onPause and
     * ResetResultHandler.
     */
    String scene;

    String cellphone;
    /**
     * Latest SendSms result; the typed captcha is compared with its code, and SendSmsHandler
     * replaces it after each successful resend.
     */
    private SendSms sendSms;
    private String deviceId;
    /**
     * Encoded form of the typed captcha, overwritten by every validateInputs() call.
     */
    private String captchaCode;

    DialogHelper loader;

    private RequestQueue requestQueue;

    private MyApp app;

    /**
     * Set by OauthTokenHandler when a token arrives, and saved through tokenStore in the same
     * step.
     */
    Oauth_Token oauthToken;
    TokenPreferences tokenStore;

    /**
     * Chooses which reset request follows a received token: MODE_RESET (the default) or
     * MODE_RESET_WITH_TOKEN; any other value starts neither.
     */
    int mode = 1;

    /**
     * The handlers are created during field initialisation with this activity, so they exist
     * before onCreate runs.
     */
    OauthTokenHandler oauthTokenHandler = new OauthTokenHandler(this);
    SendSmsHandler sendSmsHandler = new SendSmsHandler(this);
    ResetResultHandler resetResultHandler = new ResetResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_captcha);
        //设置标题栏属性
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        resendText = (TextView) findViewById(R.id.write_captcha_txt3);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        resendButton = (Button) findViewById(R.id.write_captcha_btn2);
        nextButton = (Button) findViewById(R.id.write_captcha_btn1);
        captchaEdit = (EditText) findViewById(R.id.write_captcha_edittxt1);
        passwordEdit = (EditText) findViewById(R.id.write_captcha_edittxt2);
        confirmPasswordEdit = (EditText) findViewById(R.id.write_captcha_edittxt3);
        hintText = (TextView) findViewById(R.id.write_captcha_txt1);
        titleText.setText("填写验证码");
        rightButton.setVisibility(View.GONE);
        loader = new DialogHelper();
        tokenStore = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(this);
        // 60 000 ms in total with a 1 000 ms tick, so the resend label counts down about 60 times
        // before the button is enabled again.
        countDownTimer = new CaptchaCountDownTimer(60 * 1000, 1000);
        Intent intent = getIntent();
        scene = intent.getStringExtra("ctl");
        cellphone = intent.getStringExtra("cellphone");
        sendSms = (SendSms) intent.getSerializableExtra("sendSms");
        deviceId = AppPrefs.getLoginPassword(WriteCAPTCHAActivity.this);
        // Masks the number down to its first three and last four characters, e.g. 12345678901
        // becomes 123****8901. cellphone must be non-null and at least four characters long, or
        // substring throws.
        hintText.setText("已向手机" + cellphone.substring(0, 3) + "****" + cellphone.substring(cellphone.length() - 4, cellphone.length()) + "发送短信");
        // Started at once, so resend stays disabled for the first minute on this screen;
        // SendSmsHandler restarts it after each successful resend.
        countDownTimer.start();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new CaptchaCloseListener(this));
        resendButton.setOnClickListener(new CaptchaRetryClickListener(this));
        nextButton.setOnClickListener(new CaptchaSubmitClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // "login" gets the login-password page name and every other scene the pay-password name;
        // onPause makes the same choice, so page start and end events pair up.
        if (scene.equals("login")) {
            MobclickAgent.onPageStart("重新设置登录密码");         //统计页面
        } else {
            MobclickAgent.onPageStart("重新设置支付密码");         //统计页面
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scene.equals("login")) {
            MobclickAgent.onPageEnd("重新设置登录密码");
        } else {
            MobclickAgent.onPageEnd("重新设置支付密码");
        }

        MobclickAgent.onPause(this);

    }

    /**
     * Checks run in order, and only the first failure shows a message: captcha match, non-empty
     * password, length 6 to 20 after trimming, then equality with the confirmation. For example, a
     * correct code with password "abc12" stops at the length check (5 characters), and the
     * confirmation is never compared. Returns true only when all four checks pass.
     */
    final boolean validateInputs() {
        // The typed code is encoded before comparing, so sendSms.getCode() must hold the code in
        // the same encoded form.
        captchaCode = PasswordEncoder.encode(captchaEdit.getText().toString().trim());
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (!captchaCode.equals(sendSms.getCode())) {
            DialogHelper.showDialogMessage(WriteCAPTCHAActivity.this, "请输入正确的验证码!");
        } else if (password.equals("")) {
            DialogHelper.showDialogMessage(WriteCAPTCHAActivity.this, "密码不能为空!");
        } else if (password.length() >= 6 && password.length() <= 20) {
            if (password.equals(confirmPassword)) {
                return true;
            }
            DialogHelper.showDialogMessage(WriteCAPTCHAActivity.this, "两次密码输入不一致!");
        } else {
            DialogHelper.showDialogMessage(WriteCAPTCHAActivity.this, "密码必须为6-20位的数字或字母组成!");
        }
        return false;
    }


    /**
     * Inner, non-static class, so its callbacks can update this activity's resendText and
     * resendButton directly.
     */
    class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendText.setText("重新发送");
            resendButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button off for the whole count, even after a
            // restart. Integer division shows whole seconds, e.g. 59 500 ms remaining shows
            // 重发(59).
            resendButton.setEnabled(false);
            resendText.setText("重发(" + millisUntilFinished / 1000 + ")");
        }

    }

    /**
     * Requests an access token through ApiClient.accessToken with a CaptchaLoginCallback.
     * Exceptions thrown while starting the request are printed and not rethrown, so the caller
     * gets no failure signal.
     */
    final void requestSmsCode() {
        try {
            new ApiClient().accessToken(WriteCAPTCHAActivity.this, requestQueue, new CaptchaLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls ApiClient.resetPassword with a ResetPasswordCallback; OauthTokenHandler calls it when
     * mode is MODE_RESET_WITH_TOKEN.
     */
    final void resetPasswordWithToken() {
        try {
            new ApiClient().resetPassword(WriteCAPTCHAActivity.this, requestQueue, new ResetPasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog first, then calls ApiClient.noAuthPassword with a
     * ResetPasswordByPhoneCallback; start-up exceptions are only printed.
     */
    public void submitCaptcha() {
        loader.showProgress(WriteCAPTCHAActivity.this);
        try {
            new ApiClient().noAuthPassword(WriteCAPTCHAActivity.this, requestQueue, new ResetPasswordByPhoneCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ApiClient.resetPassword call as resetPasswordWithToken but with a
     * ChangePasswordCallback; OauthTokenHandler calls it when mode is MODE_RESET.
     */
    public void resetPassword() {
        try {
            new ApiClient().resetPassword(WriteCAPTCHAActivity.this, requestQueue, new ChangePasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, then sends an SMS request through ApiClient.sendSms with a
     * CaptchaSmsCallback.
     */
    final void submitNewPassword() {
        loader.showProgress(WriteCAPTCHAActivity.this);
        try {
            new ApiClient().sendSms(WriteCAPTCHAActivity.this, requestQueue, new CaptchaSmsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, holding only a WeakReference, so a queued message does not keep a finished activity
     * in memory; messages that arrive after it is collected are dropped.
     */
    static class SendSmsHandler extends Handler {
        WeakReference<WriteCAPTCHAActivity> activityRef;

        SendSmsHandler(WriteCAPTCHAActivity activity) {
            activityRef = new WeakReference<WriteCAPTCHAActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WriteCAPTCHAActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            SendSms sendSms = (SendSms) message.obj;
            // Non-null means a new code was sent: the countdown restarts, the progress dialog
            // closes, and the new SendSms becomes the one validateInputs compares against. null
            // only closes the dialog.
            if (sendSms != null) {
                activity.countDownTimer.start();
                activity.loader.dismissProgress();
                activity.sendSms = sendSms;
                DialogHelper.showDialogMessage(activity, "验证码发送成功!");
            } else {
                activity.loader.dismissProgress();
            }
        }
    }

    static class OauthTokenHandler extends Handler {
        WeakReference<WriteCAPTCHAActivity> activityRef;

        OauthTokenHandler(WriteCAPTCHAActivity activity) {
            activityRef = new WeakReference<WriteCAPTCHAActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WriteCAPTCHAActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token oauthToken = (Oauth_Token) message.obj;
            // On null it only closes the progress dialog. Otherwise it stores and saves the token
            // before starting the reset request that mode selects.
            if (oauthToken != null) {
                activity.oauthToken = oauthToken;
                activity.tokenStore.saveToken(activity, activity.oauthToken);
                if (activity.mode == MODE_RESET){
                    activity.resetPassword();
                }
                if (activity.mode == MODE_RESET_WITH_TOKEN){
                    activity.resetPasswordWithToken();
                }
            } else {
                activity.loader.dismissProgress();
            }
        }
    }

    static class ResetResultHandler extends Handler {
        WeakReference<WriteCAPTCHAActivity> activityRef;

        ResetResultHandler(WriteCAPTCHAActivity activity) {
            activityRef = new WeakReference<WriteCAPTCHAActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            final WriteCAPTCHAActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Any non-null String counts as success and its content is not read; null closes the
            // dialog and shows a network error.
            String success = (String) message.obj;
            if (success != null) {
                activity.loader.dismissProgress();
                TextView textView = new TextView(activity); // 设置提示框
                // A scene other than "login" or "pay" leaves the dialog text empty.
                if (activity.scene.equals("login")) {
                    textView.setText("\n登录密码重新设置成功!\n");
                }
                if (activity.scene.equals("pay")) {
                    textView.setText("\n支付密码重新设置成功!\n");
                }
                textView.setPadding(0, 30, 0, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);

                // Uses the Material light alert theme. The confirm button is handled by
                // CaptchaExitDialogListener, which receives this handler and the activity.
                Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert)).setView(textView)
                        .setPositiveButton("确认", new CaptchaExitDialogListener(this, activity)).create();

                if (!alertDialog.isShowing()){
                    alertDialog.show();
                }
            } else {
                activity.loader.dismissProgress();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeated events from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            WriteCAPTCHAActivity.this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
