/*
 * Screen for entering the SMS code sent while resetting the gesture password. onCreate reads the
 * scene, phone number and earlier SendSms result from the intent. It then masks the number in the
 * hint, starts a 60-second resend countdown and attaches listeners that call back into this
 * activity. validateCaptcha compares the typed code with the stored one. resetGesturePassword asks
 * for a new SMS, and GestureSmsHandler then restarts the countdown and replaces the stored
 * SendSms.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 手势密码  填写验证码界面
 */

public class WriteGestureCAPTCHAActivity extends AppCompatActivity {


    private TextView titleText;

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView resendText;
    private TextView hintText;

    private Button nextButton;
    private Button resendButton;
    private EditText captchaEdit;
    private GestureCountDownTimer countDownTimer;

    private String extraText;
    /**
     * Value of the "ctl" extra; package-private, so classes in this package can read it.
     */
    String scene;
    String cellphone;
    /**
     * Latest SendSms result; validateCaptcha compares against its code, and GestureSmsHandler
     * replaces it after each successful resend.
     */
    private SendSms sendSms;
    private String captchaCode;
    private DialogHelper loader;

    private RequestQueue requestQueue;

    private MyApp app;

    /**
     * Created during field initialisation, so it is bound to this activity before onCreate runs.
     */
    GestureSmsHandler smsHandler = new GestureSmsHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_gesture_captcha);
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
        hintText = (TextView) findViewById(R.id.write_captcha_txt1);
        titleText.setText("填写验证码");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        loader = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        // 60 000 ms with 1 000 ms ticks, so the resend button stays disabled for about a minute.
        countDownTimer = new GestureCountDownTimer(60 * 1000, 1000);
        Intent intent = getIntent();
        scene = intent.getStringExtra("ctl");
        cellphone = intent.getStringExtra("cellphone");
        sendSms = (SendSms) intent.getSerializableExtra("sendSms");
        // Shows only the first three and last four characters, e.g. 12345678901 as 123****8901.
        // cellphone must be non-null and at least four characters long, or substring throws.
        hintText.setText("已向手机" + cellphone.substring(0, 3) + "****" + cellphone.substring(cellphone.length() - 4, cellphone.length()) + "发送短信");
        countDownTimer.start();

        backButton.setOnClickListener(new GestureCaptchaCloseListener(this));
        resendButton.setOnClickListener(new GestureCaptchaClickListener(this));
        nextButton.setOnClickListener(new GestureCaptchaSubmitListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("手势密码输入验证码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手势密码输入验证码");
        MobclickAgent.onPause(this);
    }

    /**
     * Encodes the trimmed input with PasswordEncoder and compares it with sendSms.getCode(), so
     * the stored code must be in the same encoded form. Any mismatch shows an error and returns
     * false.
     */
    final boolean validateCaptcha() {
        captchaCode = PasswordEncoder.encode(captchaEdit.getText().toString().trim());
        if (!captchaCode.equals(sendSms.getCode())) {
            DialogHelper.showDialogMessage(WriteGestureCAPTCHAActivity.this, "请输入正确的验证码!");
            return false;
        }
        return true;
    }

    /**
     * 重发验证码
     */
    final void resetGesturePassword() {
        // Progress is shown before the request; GestureSmsHandler closes it in both of its
        // branches.
        loader.showProgress(WriteGestureCAPTCHAActivity.this);
        try {
            new ApiClient().sendSms(WriteGestureCAPTCHAActivity.this, requestQueue, new SendSmsCallback2(this));
        } catch (Exception e) {
            // Exceptions thrown while starting the request are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 计时器
     */
    class GestureCountDownTimer extends CountDownTimer {
        public GestureCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendText.setText("重新发送");
            resendButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick keeps the button off for the whole count. Integer division
            // shows whole seconds, e.g. 42 300 ms left shows 重发(42).
            resendButton.setEnabled(false);
            resendText.setText("重发(" + millisUntilFinished / 1000 + ")");
        }

    }


    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeats from a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            WriteGestureCAPTCHAActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, holding only a WeakReference, so a pending message does not keep a finished activity
     * alive; messages that arrive after it is collected are ignored.
     */
    static class GestureSmsHandler extends Handler {
        WeakReference<WriteGestureCAPTCHAActivity> activityRef;

        GestureSmsHandler(WriteGestureCAPTCHAActivity activity) {
            activityRef = new WeakReference<WriteGestureCAPTCHAActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WriteGestureCAPTCHAActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            SendSms sendSms = (SendSms) message.obj;
            // Non-null means a new code was sent: the countdown restarts, the progress dialog
            // closes, and the new SendSms is stored for validateCaptcha. null only closes the
            // dialog.
            if (sendSms != null) {
                activity.countDownTimer.start();
                activity.loader.dismissProgress();
                activity.sendSms =sendSms;
                DialogHelper.showDialogMessage(activity,"验证码发送成功!");
            } else {
                activity.loader.dismissProgress();
            }
        }
    }


}
