/*
 * Unlock screen where the saved user redraws a gesture that is checked against the server before
 * the app continues. loadUserInfo requests an access token; TokenHandler saves a non-null token
 * and then calls checkGesturePassword, which encodes gesturePassword, encrypts the request and
 * posts it. PasswordHandler takes a non-null String as success and either restarts MainActivity or
 * returns the gesture to the caller, while onPasswordError spends one of five attempts and starts
 * a six-second lock when they run out. The "from" extra decides whether the back button shows, how
 * the back key behaves and where success leads.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureContentView;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class GestureActivity extends Activity {
    /**
     * Only this request code is handled in onActivityResult; results for any other code are
     * ignored.
     */
    private static final int REQUEST_GESTURE = 20;

    public static final String EXTRA_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String EXTRA_INTENT_CODE = "PARAM_INTENT_CODE";

    private RequestQueue requestQueue;

    LockCountDownTimer countDownTimer;
    private String phoneNumber;
    private int intentCode;

    private TextView otherAccountText, forgetGestureText;
    private ImageButton backButton;

    String gesturePassword;

    long lockStartMillis;
    /**
     * Decremented once per wrong gesture in onPasswordError; it reaches 0 on the fifth miss and is
     * set back to 5 when the lock timer finishes.
     */
    int remainingAttempts = 5;

    TextView tipText;
    private ImageView userIcon;
    private FrameLayout gestureContainer;
    GestureContentView gestureContentView;

    DialogHelper progressHelper;

    private User user;
    private String username;
    private Oauth_Token token;
    MyApp app;
    TokenPreferences tokenHelper;
    private long lastTick = 0;
    /**
     * Starts at 0, so the first back press always differs from the current time by more than 2000
     * ms and only shows the exit hint.
     */
    private long lastBackPressTime;

    private TextView phoneNumberText;
    String from;

    /**
     * Both handlers hold the activity through a WeakReference and drop the message if it has been
     * collected, so a late server reply cannot touch a dead screen.
     */
    PasswordHandler passwordHandler = new PasswordHandler(this);
    TokenHandler tokenHandler = new TokenHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        progressHelper = new DialogHelper();
        user = AppPrefs.getSavedUser(this);
        username = user.getUsername();
        requestQueue = Volley.newRequestQueue(this);


        this.app = (MyApp) getApplication();

        this.tokenHelper = new TokenPreferences();

        // Read without a default and later compared with from.equals in several places, so callers
        // must always supply this extra.
        from = getIntent().getStringExtra("from");

        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void readIntentExtras() {
        phoneNumber = this.getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        intentCode = this.getIntent().getIntExtra(EXTRA_INTENT_CODE, 0);
    }

    private void initViews() {
        phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
        tipText = (TextView) findViewById(R.id.text_tip);
        userIcon = (ImageView) findViewById(R.id.text_user_icon);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
        otherAccountText = (TextView) findViewById(R.id.text_other_account);
        backButton = (ImageButton) findViewById(R.id.btn1);

        // Opened from MainActivity there is no back button; leaving then takes a double back
        // press, see onKeyDown.
        if (from.equals("MainActivity")) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        updateUserIcon();
        phoneNumberText.setText(this.maskPhone(user.getCellphone()));
        backButton.setOnClickListener(new GestureCancelClickListener(this));

        gestureContentView = new GestureContentView(this, false, "", new GestureActivityDrawListener(this));
        gestureContentView.setParentView(gestureContainer);
    }

    public void updateUserIcon() {

        // Only id_status "1" uses the ID number to pick an icon; any other status, or an empty ID
        // number, shows the neutral icon.
        String id_status = AppPrefs.getIdCard(this).getId_status();
        if (id_status.equals("1")) {

            String idcard = AppPrefs.getIdCard(this).getIdcard();
            if (!idcard.equals("")) {
                // the second-to-last digit of the ID card number is odd for men, even for women
                String index = idcard.substring(idcard.length() - 2, idcard.length() - 1);
                int indexid = Integer.parseInt(index);
                if (indexid % 2 == 0) {
                    userIcon.setImageResource(R.mipmap.gesture_icon_women);

                } else {
                    userIcon.setImageResource(R.mipmap.gesture_icon_men);
                }
            } else {
                userIcon.setImageResource(R.mipmap.gesture_icon_no);
            }
        } else {
            userIcon.setImageResource(R.mipmap.gesture_icon_no);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("解锁手势密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("解锁手势密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GESTURE:
                // Launched from MainActivity, a gesture request that did not come back RESULT_OK
                // restarts MainActivity with from = "SplashActivity" and closes this screen; for
                // other callers nothing happens.
                if (from.equals("MainActivity")) {
                    if (resultCode != Activity.RESULT_OK) {
                        Intent splash = new Intent();
                        splash.putExtra("from", "SplashActivity");
                        splash.setClass(this, MainActivity.class);
                        this.startActivity(splash);
                        this.finish();
                    }
                    break;
                } else {
                    break;
                }
        }
    }

    private void bindListeners() {
        forgetGestureText.setOnClickListener(new GestureForgotClickListener(this));
        otherAccountText.setOnClickListener(new GestureLoginClickListener(this));
    }


    final void checkGesturePassword() {
        // The drawn gesture is encoded before it goes into the form string
        // "username=…&type=check_gesture_password&password=…", and the whole string is then
        // encrypted with the token keys.
        String password = PasswordEncoder.encode(gesturePassword);
        String user = AppPrefs.getSavedUser(this).getUsername();
        String param = "username=" + user +
                "&type=check_gesture_password&" +
                "password=" + password;
        // Any failure while encrypting or queuing is only printed; no attempt is spent and no
        // message is shown.
        try {
            String eparam = ApiClient.encryptWithTokenKeys(this, param);
            new ApiClient().checkUser(this, eparam, requestQueue, new GestureCheckBankCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of the check: the token request must finish before checkGesturePassword can send
     * the encrypted gesture.
     */
    final void loadUserInfo() {
        try {
            new ApiClient().accessToken(this, requestQueue, new GestureTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static class TokenHandler extends Handler {
        WeakReference<GestureActivity> activityRef;

        TokenHandler(GestureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GestureActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token mToken = (Oauth_Token) msg.obj;
            // A null token only dismisses the progress dialog; the gesture is not checked, and the
            // user has to draw again.
            if (mToken != null) {
                activity.tokenHelper.saveToken(activity, mToken);
                activity.checkGesturePassword();
            } else {
                activity.progressHelper.dismissProgress();
            }
        }
    }

    class PasswordHandler extends Handler {
        WeakReference<GestureActivity> activityRef;

        PasswordHandler(GestureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GestureActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A non-null String means the gesture was accepted; on null the dialog is closed but
            // the drawing and the attempt count stay as they are, since wrong gestures go through
            // onPasswordError instead.
            String message = (String) msg.obj;
            activity.progressHelper.dismissProgress();
            if (message != null) {
                // Cleared with 0, unlike the 1300 used after a wrong gesture.
                activity.gestureContentView.clearDrawState(0);
                activity.app.setLoggedIn(true);
                activity.app.setFirstRun(true);
                if (activity.from.equals("MainActivity")) {
                    Intent splash = new Intent();
                    splash.putExtra("from", "SplashActivity");
                    splash.setClass(activity, MainActivity.class);
                    startActivity(splash);
                } else {
                    Intent intent = new Intent();
                    // The caller gets back the raw drawn gesture under "gesture_pwd", not the
                    // encoded form that was sent.
                    intent.putExtra("gesture_pwd", gesturePassword);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.finish();
            }
        }
    }

    public void onPasswordError() {
        // Clears with an argument of 1300 instead of 0, so the wrong pattern is handled
        // differently from a successful one.
        gestureContentView.clearDrawState(1300);
        tipText.setVisibility(View.VISIBLE);
        remainingAttempts--;
        // Example: five wrong draws take the count 5→4→3→2→1→0; the fifth starts a 6000 ms timer
        // ticking each 1000 ms and records a lock of 6 seconds starting now in the app.
        if (remainingAttempts == 0) {
            countDownTimer = new LockCountDownTimer(6000, 1000);
            countDownTimer.start();
            // lock length in seconds and the moment the lock began
            app.setStartTime(6L);
            app.setPauseTime(System.currentTimeMillis());
            app.setGuideShown(true);
        } else {
            // After the first miss this shows 4 tries left; the red text comes from the font tag
            // passed through Html.fromHtml.
            tipText.setText(Html.fromHtml("<font color='#f35c3e'>密码错误,还可以绘制" + remainingAttempts + "次</font>"));
        }
        Animation mShakeAnim = AnimationUtils.loadAnimation(GestureActivity.this, R.anim.shake);
        tipText.startAnimation(mShakeAnim);
    }

    /**
     * Drives the lock countdown text; it writes to this activity's tipText and app, so it must
     * only run while the activity exists.
     */
    class LockCountDownTimer extends CountDownTimer {
        public LockCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            app.setGuideShown(false);
            remainingAttempts = 5;
            tipText.setText(Html.fromHtml("<font color='#999999'>请绘制解锁密码</font>"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While the activity is finishing, the timer cancels itself and resets the prompt
            // instead of updating a closing screen.
            if (!isFinishing()) {
                if (millisUntilFinished == 0) {
                    app.setGuideShown(false);
                    remainingAttempts = 5;
                }
                // Integer division shows whole seconds, e.g. 5999 ms left shows "5".
                tipText.setText(Html.fromHtml("<font color='#ffe958'>账号已锁定，请" + millisUntilFinished / 1000 + "秒后尝试</font>"));
            } else {
                countDownTimer.cancel();
                tipText.setText(Html.fromHtml("<font color='#999999'>请绘制解锁密码</font>"));
            }
        }
    }


    /**
     * Example: "13812345678" becomes "138****5678"; a null, empty or shorter than 11 character
     * number gives "", and characters after the eleventh are dropped.
     */
    private String maskPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        return new StringBuilder().append(phoneNumber.subSequence(0, 3))
                .append("****")
                .append(phoneNumber.subSequence(7, 11))
                .toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Only the first back event is handled here; repeated back events and other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (from.equals("MainActivity")) {
                long currentTime = System.currentTimeMillis();
                // From MainActivity, two presses within 2000 ms close the screen with
                // RESULT_CANCELED; a slower second press just shows the hint again and restarts
                // the window.
                if ((currentTime - lastBackPressTime) > 2000L) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.setResult(Activity.RESULT_CANCELED);
                    this.finish();
                }
            } else {
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
