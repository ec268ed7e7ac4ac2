/*
 * Shows the detail screen for one savings product and runs its investment countdown. Each onResume
 * reads the login state, rebuilds the loading dialog and the request queue, then calls
 * loadStorageDetail. That method shows a full-screen loading view and hands a
 * GuannibaoDetailCallback to ApiService.getStorageDetail. StorageDetailHandler takes a
 * StorageDetailResult from a Message, fills the text views and seek bar, and replaces any running
 * InvestCountDownTimer; the timer's ticks write the remaining time through formatDuration. A
 * REQUEST_CODE_INVEST result with RESULT_OK opens StorageInvestActivity with the saved user and
 * the last loaded storageDetail, and onDestroy stops the timer.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetail;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetailResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class GuannibaoActivity extends AppCompatActivity {

    static final int REQUEST_CODE_LOGIN = 1;
    /**
     * Request code that onActivityResult acts on; a RESULT_OK under this code opens the invest
     * screen.
     */
    static final int REQUEST_CODE_INVEST = 2;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleText;
    private Button option1Button;
    private Button option2Button;
    private Button investButton;
    private SeekBar progressBar;
    private TextView nameText;
    private TextView moneyText;
    private TextView progressText;
    private TextView surplusText;
    private TextView rateText;
    private TextView deadlineText;
    private TextView countdownText;
    private TextView rewardText;
    String id = "";
    /**
     * The last product the handler loaded. It stays null until a response with code "0000" carries
     * data, and it is the object passed on to StorageInvestActivity.
     */
    StorageDetail storageDetail;

    MyApp app;
    private RequestQueue volleyQueue;


    /**
     * Refreshed on every onResume; user is null while loggedIn is false.
     */
    User user;
    boolean loggedIn;
    DialogHelper loadingHelper;
    /**
     * Created when the activity object is constructed and bound to it only through a weak
     * reference.
     */
    StorageDetailHandler handler = new StorageDetailHandler(this);
    /**
     * At most one timer runs at a time, because the handler cancels the old one before it assigns
     * a new one.
     */
    private InvestCountDownTimer countDownTimer;

    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity alive; if the activity is already gone, the message is dropped.
     */
    static class StorageDetailHandler extends Handler{
        WeakReference<GuannibaoActivity> mActivity;
        StorageDetailHandler(GuannibaoActivity activity){
            mActivity = new WeakReference<GuannibaoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final GuannibaoActivity m = mActivity.get();
            if (m == null) {
                return;
            }
            // msg.obj must be a StorageDetailResult or null. A null result is treated as a network
            // failure.
            final StorageDetailResult storageDetailResult = (StorageDetailResult) msg.obj;
            if (storageDetailResult != null) {



                    // Only the code "0000" counts as success; any other code shows the server's
                    // msg in a dialog.
                    if (storageDetailResult.getCode().equals("0000")) {

                        m.loadingHelper.dismissAnimDialog();

                        m.storageDetail = storageDetailResult.getData();
                        // If a success response carries no data, the loading view is closed but
                        // every view keeps its old content.
                        if(m.storageDetail != null) {


                            m.nameText.setText(m.storageDetail.getStorage_name());
                            // Server values are shown as they arrive, with only a currency prefix,
                            // a percent sign or a fixed text around them.
                            m.moneyText.setText("￥" + m.storageDetail.getStorage_money());
                            m.progressText.setText(m.storageDetail.getProgress() + "%");
                            m.surplusText.setText("剩余可投" + m.storageDetail.getSurplus_money() + "元");
                            m.rateText.setText(m.storageDetail.getInterest_rate() + "%");
                            m.rewardText.setText("+" + m.storageDetail.getReward() + "%");
                            m.deadlineText.setText(m.storageDetail.getQixian());
                            m.progressBar.setProgress(m.storageDetail.getProgress());


                            // end_time is a string of seconds, so it is scaled to milliseconds; a
                            // non-numeric value makes parseLong throw. For example, an end time
                            // 3600 s ahead gives a duration of 3,600,000 ms, and an end time
                            // already past gives a negative duration, which CountDownTimer
                            // finishes at once.
                            long targetTimestamp = Long.parseLong(m.storageDetail.getEnd_time()) * 1000;
                            long currentTimestamp = System.currentTimeMillis();
                            long durationTimestamp = targetTimestamp - currentTimestamp;
                            // Without this cancel, a reload on resume would leave two timers
                            // writing to countdownText.
                            if (m.countDownTimer != null) {
                                m.countDownTimer.cancel();
                            }
                            // Any st other than "1" closes the product here: the button is
                            // disabled, greyed and relabelled, and a 0 ms timer makes onFinish
                            // show the all-zero text right away.
                            if (!m.storageDetail.getSt().equals("1")) {
                                m.investButton.setEnabled(false);
                                m.investButton.setText("投资完成");
                                m.investButton.setBackgroundResource(R.mipmap.gray_big_btn);
                                m.countDownTimer = m.new InvestCountDownTimer(0 * 1000, 1000);
                                m.countDownTimer.start();
                            } else {
                                // For an open product the timer counts down to the end time and
                                // ticks once per second.
                                m.countDownTimer = m.new InvestCountDownTimer(durationTimestamp, 1000);
                                m.countDownTimer.start();
                            }
                        }
                    } else {

                        // The loading view is closed on every path the handler takes, so it never
                        // stays up after a reply.
                        m.loadingHelper.dismissAnimDialog();

                        DialogHelper.showDialogMessage(m, storageDetailResult.getMsg());
                    }



            } else {

                        m.loadingHelper.dismissAnimDialog();

                // A null result only gets this generic connection message, whatever caused it.
                DialogHelper.showDialogMessage(m, "网络连接异常，请检查您的网络!");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guannibao);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Replaces the default action bar content with the custom title bar layout, whose title
        // and right button are looked up below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.titlebar_normal_new);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        option1Button = (Button) findViewById(R.id.guannibao_btn1);
        option2Button = (Button) findViewById(R.id.guannibao_btn2);
        investButton = (Button) findViewById(R.id.guannibao_btn3);
        progressBar = (SeekBar) findViewById(R.id.guannibao_seekbar);
        nameText = (TextView) findViewById(R.id.guannibao_txt1);
        moneyText = (TextView) findViewById(R.id.guannibao_txt2);
        progressText = (TextView) findViewById(R.id.guannibao_txt3);
        surplusText = (TextView) findViewById(R.id.guannibao_txt4);
        rateText = (TextView) findViewById(R.id.guannibao_txt6);
        deadlineText = (TextView) findViewById(R.id.guannibao_txt8);
        countdownText = (TextView) findViewById(R.id.guannibao_txt9);
        rewardText = (TextView) findViewById(R.id.guannibao_txt61);

        app = (MyApp) getApplication();




        titleText.setText("凤宝宝详情");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        // Each listener receives this activity, so it can reach storageDetail, user and the verify
        // methods.
        backButton.setOnClickListener(new GuannibaoBackClickListener(this));
        option1Button.setOnClickListener(new GuannibaoStorageRecordClickListener(this));
        option2Button.setOnClickListener(new GuannibaoProductDetailClickListener(this));
        investButton.setOnClickListener(new GuannibaoInvestClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_INVEST is handled; other codes, and results other than RESULT_OK, do
        // nothing.
        switch (requestCode) {
            case REQUEST_CODE_INVEST: {
                if (resultCode == RESULT_OK) {
                    // Re-reads the saved user, so the intent carries what is stored now rather
                    // than what onResume read.
                    user = AppPrefs.getSavedUser(this);
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    intent.putExtra("storageDetail", storageDetail);
                    intent.setClass(GuannibaoActivity.this, StorageInvestActivity.class);
                    startActivity(intent);
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The dialog helper and the queue must exist before loadStorageDetail runs at the end of
        // this method, because it uses both.
        loadingHelper = new DialogHelper();

        volleyQueue = Volley.newRequestQueue(GuannibaoActivity.this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        loggedIn = AppPrefs.isLoggedIn(GuannibaoActivity.this);
        if (loggedIn) {
            user = AppPrefs.getSavedUser(GuannibaoActivity.this);
        } else {

            user = null;
        }


        // Reloading on each resume refreshes the figures and restarts the countdown whenever the
        // screen comes back to the foreground.
        loadStorageDetail();


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that no callbacks write to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void loadStorageDetail() {


        // The handler closes this loading view when the reply arrives.
        loadingHelper.showFullScreenLoading(this);

        GuannibaoDetailCallback callback = new GuannibaoDetailCallback(this);
        try {
            ApiService api = new ApiService();
            api.getStorageDetail(volleyQueue, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * An inner, non-static class, so its callbacks write straight to the owning activity's
     * countdownText and read its resources.
     */
    class InvestCountDownTimer extends CountDownTimer {
        public InvestCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Fixed all-zero text. The spans grey the label and each unit character, and the
            // digits keep the default colour.
            String cdtStr = "剩余时间：0天0时0分0秒";
            int cdtStart = cdtStr.indexOf("剩余时间：");
            int cdtEnd = cdtStart + "剩余时间：".length();
            int cdtDey = cdtStr.indexOf("天");
            int cdtDeyEnd = cdtDey + "天".length();
            int cdtHour = cdtStr.indexOf("时");
            int cdtHourEnd = cdtHour + "时".length();
            int cdtMin = cdtStr.indexOf("分");
            int cdtMinEnd = cdtMin + "分".length();
            int cdtSec = cdtStr.indexOf("秒");
            int cdtSecEnd = cdtSec + "秒".length();
            SpannableStringBuilder builder = new SpannableStringBuilder(cdtStr);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtStart, cdtEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtDey, cdtDeyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtHour, cdtHourEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtMin, cdtMinEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtSec, cdtSecEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(builder);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            String cdtStr = "剩余时间：";
            // Integer division drops the milliseconds: 61,500 ms becomes 61 s, which is shown as
            // "0天0时1分1秒".
            cdtStr += formatDuration(millisUntilFinished / 1000);
            int cdtStart = cdtStr.indexOf("剩余时间：");
            int cdtEnd = cdtStart + "剩余时间：".length();
            int cdtDey = cdtStr.indexOf("天");
            int cdtDeyEnd = cdtDey + "天".length();
            // Search after the day marker so the label's own character is skipped
            int cdtHour = cdtStr.indexOf("时", cdtDeyEnd);
            int cdtHourEnd = cdtHour + "时".length();
            int cdtMin = cdtStr.indexOf("分");
            int cdtMinEnd = cdtMin + "分".length();
            int cdtSec = cdtStr.indexOf("秒");
            int cdtSecEnd = cdtSec + "秒".length();
            SpannableStringBuilder builder = new SpannableStringBuilder(cdtStr);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtStart, cdtEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtDey, cdtDeyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtHour, cdtHourEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtMin, cdtMinEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_gray)), cdtSec, cdtSecEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(builder);
        }
    }


    // Formats a number of seconds as days, hours, minutes and seconds
    public static String formatDuration(double seconds) {
        String result = "0秒";
        if (seconds != 0) {

            Integer days = (int) (seconds / (24 * 60 * 60));
            Integer hours = (int) (seconds / (60 * 60) - 24 * days);
            Integer minutes = (int) (seconds / 60 - hours * 60 - days * 24 * 60);
            Integer second = (int) (seconds - minutes * 60 - hours * 60 * 60 - days * 24 * 60 * 60);
            result = String.format("%1$,d天%2$,d时%3$,d分%4$,d秒", days, hours, minutes, second);
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back, not key repeats, closes the screen; returning true
        // consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the saved username, the stored login password and the saved cellphone to
     * promptIdentification and returns its boolean. A saved user must exist, because the result of
     * getSavedUser is used without a check.
     */
    final boolean verifyWithCellphone() {
        String username = AppPrefs.getSavedUser(this).getUsername();
        String password = AppPrefs.getLoginPassword(this);
        String cellphone2 = AppPrefs.getSavedUser(this).getCellphone();
        boolean sendSMS = SecurityPrompts.promptIdentification(this, username, password, cellphone2);
        return sendSMS;
    }

    /**
     * Passes the saved username to promptPaymentPassword and returns its result; as above, a saved
     * user must exist.
     */
    final boolean verifyWithUsername() {
        String username = AppPrefs.getSavedUser(this).getUsername();
        boolean result = SecurityPrompts.promptPaymentPassword(this, username);
        return result;
    }


}
