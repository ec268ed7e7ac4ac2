/*
 * Shows the detail screen for one fixed-term debt item: onCreate binds the custom title bar, info
 * texts, seek bar and buttons, and onResume reads the item id and User from the launching Intent,
 * then picks a token path. When the stored OAuth token is close to expiry, loadDetail requests a
 * new one, and ActivityHandler, on a "0000" code, saves it and calls loadAccountData. Otherwise
 * the stored token is used and loadAccountData runs at once, showing a full-screen loading dialog
 * while the detail request runs. FixedDebtCountdown renders the remaining time through
 * formatDuration with gray labels, and onDestroy cancels it. The two verify methods pass the
 * current user's identity to SecurityPrompts.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetail;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class FixedDebtDetailActivity extends AppCompatActivity {

    private TextView titleView;

    private ImageButton rightButton;

    private Button firstButton, secondButton;
    Button thirdButton;

    SeekBar seekBar;

    TextView infoText1, infoText2, infoText3, infoText4, infoText6, infoText8;
    private TextView countdownText;
    /**
     * Stays null until a countdown is assigned, which is why onDestroy checks for null before
     * cancelling.
     */
    FixedDebtCountdown countDownTimer;
    private RequestQueue requestQueue;
    private ImageButton backButton;
    DialogHelper loadingHelper;
    FixedDebtDetail detail = null;
    String fixedDebtId;
    User user;
    String username;
    /**
     * Filled in onResume from AppPrefs.getLoginPassword and passed with the username to the
     * identification prompt in verifyWithPhone.
     */
    String sessionKey;
    /**
     * Either read from tokenStore in onResume or replaced by ActivityHandler after a successful
     * token request.
     */
    Oauth_Token oauthToken;
    private TokenPreferences tokenStore;
    /**
     * Handles messages whose obj is an Oauth token response; see ActivityHandler.
     */
    ActivityHandler activityHandler = new ActivityHandler(this);
    Handler messageHandler = new FixedDebtDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_debt_detail);
        // The custom title bar set next is shown in place of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Umeng push is started again on each creation of this screen.
        mPushAgent.onAppStart();

        // One Volley queue per activity instance, shared by the token request and the detail
        // request.
        requestQueue = Volley.newRequestQueue(this);
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        firstButton = (Button) findViewById(R.id.fixed_debt_detail_btn1);
        secondButton = (Button) findViewById(R.id.fixed_debt_detail_btn2);
        thirdButton = (Button) findViewById(R.id.fixed_debt_detail_btn3);
        seekBar = (SeekBar) findViewById(R.id.fixed_debt_detail_seekbar);

        infoText1 = ((TextView) findViewById(R.id.fixed_debt_detail_txt1));
        infoText2 = ((TextView) findViewById(R.id.fixed_debt_detail_txt2));
        infoText3 = ((TextView) findViewById(R.id.fixed_debt_detail_txt3));
        infoText4 = ((TextView) findViewById(R.id.fixed_debt_detail_txt4));
        infoText6 = ((TextView) findViewById(R.id.fixed_debt_detail_txt6));
        infoText8 = ((TextView) findViewById(R.id.fixed_debt_detail_txt8));
        countdownText = ((TextView) findViewById(R.id.fixed_debt_detail_txt9));

        titleView.setText("鸡宝宝详情");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        loadingHelper = new DialogHelper();
        // Each listener receives this activity; the second button's listener is attached in
        // onResume instead.
        backButton.setOnClickListener(new FixedDebtDetailCloseListener(this));
        firstButton.setOnClickListener(new FixedDebtDetailRecordClickListener(this));
        thirdButton.setOnClickListener(new FixedDebtDetailInvestClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unless cancelled, the timer keeps calling onTick on the main thread after the activity
        // is gone, and each tick writes to countdownText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void loadDetail() {
        // Any exception thrown while issuing the request is only printed, and no loading dialog is
        // shown on this path.
        try {
            ApiService apiService = new ApiService();
            FixedDebtDetailOauthCallback callback = new FixedDebtDetailOauthCallback(this);
            apiService.getAccessToken(requestQueue, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAccountData() {
        // The dialog is shown before the request starts so it covers the screen while the callback
        // is pending.
        loadingHelper.showFullScreenLoading(this);
        try {
            ApiService apiService = new ApiService();
            FixedDebtDetailInfoCallback callback = new FixedDebtDetailInfoCallback(this);
            apiService.getFixedDebtDetail(requestQueue, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng can measure this screen's session.
        MobclickAgent.onResume(this);
        // Intent extras are reread on every resume, so returning to the screen refreshes
        // fixedDebtId, user and the token.
        Intent intent = getIntent();
        fixedDebtId = intent.getStringExtra("id");
        user = (User) intent.getSerializableExtra("user");
        username = user.getUsername();
        sessionKey = AppPrefs.getLoginPassword(this);
        tokenStore = new TokenPreferences();
        // Near expiry, a fresh token is fetched first, and loadAccountData then runs only after
        // ActivityHandler sees a "0000" code; otherwise the stored token is reused directly.
        if (tokenStore.isTokenExpiringSoon(this)) {
            loadDetail();
        } else {
            oauthToken = tokenStore.loadToken(this);
            loadAccountData();
        }

        // Set here rather than in onCreate, so a new listener replaces the previous one on every
        // resume.
        secondButton.setOnClickListener(new FixedDebtDetailProductClickListener(this));
    }

    class FixedDebtCountdown extends CountDownTimer {

        public FixedDebtCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Builds the all-zero text directly rather than through formatDuration, which would
            // return just "0秒" for zero.
            String html1 = "剩余时间：0天0时0分0秒";
            int countDownStart = html1.indexOf("剩余时间：");
            int countDownEnd = countDownStart + "剩余时间：".length();
            int dayStart = html1.indexOf("天");
            int dayEnd = dayStart + "天".length();
            int hourStart = html1.indexOf("时");
            int hourEnd = hourStart + "时".length();
            int minutesStart = html1.indexOf("分");
            int minutesEnd = minutesStart + "分".length();
            int secondsStart = html1.indexOf("秒");
            int secondsEnd = secondsStart + "秒".length();
            SpannableStringBuilder build1 = new SpannableStringBuilder(html1);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), countDownStart, countDownEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), dayStart, dayEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), hourStart, hourEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), minutesStart, minutesEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), secondsStart, secondsEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(build1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are cut to whole seconds; for example, 3,725,400 ms gives
            // 3725 s and "剩余时间：0天1时2分5秒".
            String duration = "剩余时间：" + formatDuration(millisUntilFinished / 1000);
            int countDownStart = duration.indexOf("剩余时间：");
            int countDownEnd = countDownStart + "剩余时间：".length();
            int dayStart = duration.indexOf("天");
            int dayEnd = dayStart + "天".length();
            // The search starts after the day label because the prefix 剩余时间 itself contains 时 at
            // index 2; without the offset, the hour span would land on the prefix.
            int hourStart = duration.indexOf("时", dayEnd);
            int hourEnd = hourStart + "时".length();
            int minutesStart = duration.indexOf("分");
            int minutesEnd = minutesStart + "分".length();
            int secondsStart = duration.indexOf("秒");
            int secondsEnd = secondsStart + "秒".length();
            // Only the label characters are colored gray; the numbers keep the TextView's own
            // color.
            SpannableStringBuilder build1 = new SpannableStringBuilder(duration);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), countDownStart, countDownEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), dayStart, dayEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), hourStart, hourEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), minutesStart, minutesEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            build1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), secondsStart, secondsEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(build1);
        }
    }

    /**
     * Each unit is the total minus all larger units, truncated by the int cast; for example, 90061
     * s gives day 1, hour 25.016-24 → 1, minute 1501.02-60-1440 → 1, second 90061-60-3600-86400 =
     * 1, so "1天1时1分1秒". The %,d format adds locale grouping separators, so 1234 days shows as
     * "1,234" in an English locale.
     */
    public static String formatDuration(double seconds) {
        // Zero returns only the seconds part, with no 天, 时 or 分 labels.
        if (seconds == 0) {
            return "0秒";
        } else {
            Integer day = (int) (seconds / 3600 / 24);
            Integer hour = (int) (seconds / 3600 - 24 * day);
            Integer minute = (int) (seconds / 60 - hour * 60 - 24 * 60 * day);
            Integer second = (int) ((seconds) - minute * 60 - hour * 60 * 60 - day * 24 * 60 * 60);
            return String.format("%1$,d天%2$,d时%3$,d分%4$,d秒", day, hour, minute, second);
        }
    }

    /**
     * Static with a weak reference, so a queued message does not keep a finished activity in
     * memory; messages that arrive after the activity has been collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<FixedDebtDetailActivity> activityRef;

        ActivityHandler(FixedDebtDetailActivity activity) {
            activityRef = new WeakReference<FixedDebtDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FixedDebtDetailActivity fixedDebtDetailActivity = activityRef.get();
            if (fixedDebtDetailActivity == null) {
                return;
            }
            Oauth accessToken = (Oauth) msg.obj;
            // A null obj is treated as a network failure: the dialog is dismissed and a network
            // error message is shown.
            if (accessToken == null) {
                fixedDebtDetailActivity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(fixedDebtDetailActivity,
                        "网络连接异常，请检查您的网络!");
                return;
            }
            // Only code "0000" counts as success, and the token is persisted before
            // loadAccountData so later resumes can reuse it; any other code shows the server's msg
            // as a toast.
            if ((accessToken.getCode()).equals("0000")) {
                fixedDebtDetailActivity.oauthToken = accessToken.getData();
                fixedDebtDetailActivity.tokenStore.saveToken(fixedDebtDetailActivity, fixedDebtDetailActivity.oauthToken);
                fixedDebtDetailActivity.loadAccountData();
            } else {
                fixedDebtDetailActivity.loadingHelper.dismissAnimDialog();
                Toast.makeText(fixedDebtDetailActivity, accessToken.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press finishes the activity; repeats from holding the key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the saved user's cellphone from AppPrefs and passes it, with the username and
     * sessionKey set in onResume, to SecurityPrompts, returning whatever the prompt reports;
     * onResume must have run first so username is set.
     */
    final boolean verifyWithPhone() {
        User savedUser = AppPrefs.getSavedUser(this);
        return SecurityPrompts.promptIdentification(this, username, sessionKey, savedUser.getCellphone());
    }

    /**
     * Asks SecurityPrompts for the payment password of the current username and returns its
     * result.
     */
    final boolean verifyAuth() {
        return SecurityPrompts.promptPaymentPassword(this, username);
    }
}
