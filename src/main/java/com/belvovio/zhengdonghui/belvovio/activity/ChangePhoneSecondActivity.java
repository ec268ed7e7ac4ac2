/*
 * Second step of changing the phone number. It sets up the shared title bar, hides the right
 * button, and prepares a one-minute CodeCountDownTimer that writes the remaining seconds into
 * countdownText. The timer is created in onCreate but not started here. countdownTimer is
 * package-visible, and nextButton's listener receives the activity, so that listener is the part
 * wired to reach the timer.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ChangePhoneSecondActivity extends AppCompatActivity {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton nextButton;
    private TextView countdownText;
    /**
     * Package-visible so code outside this class, such as the code-button listener, can start the
     * timer through the activity.
     */
    CodeCountDownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_second);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        countdownText = (TextView)findViewById(R.id.change_phone_second_txt3);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        nextButton = (ImageButton)findViewById(R.id.change_phone_second_btn2);
        titleView.setText("修改手机号");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ChangePhoneSecondBackClick(this));
        // 60000 ms in total with a 1000 ms interval: onTick fires about once a second and onFinish
        // after one minute.
        countdownTimer = new CodeCountDownTimer(60000, 1000);
        nextButton.setOnClickListener(new ChangePhoneSecondCodeClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner, not static, so its callbacks can write to the activity's countdownText.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {
            // The final value is a bare "0", without the parentheses used while counting.
            countdownText.setText("0");
        }

        @Override
        public void onTick(long millisUntilFinshed) {
            // Integer division drops the fraction: 59400 ms left shows "(59)", and 999 ms shows
            // "(0)".
            countdownText.setText("("+millisUntilFinshed / 1000+")");
        }
    }
}
