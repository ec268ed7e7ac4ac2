/*
 * Shows the registration success screen: it fills the title, an optional success message and an
 * optional button label from the launching intent, and marks the shared app's user, account and
 * data as not loaded. It also reads the stored channel into a field. The main button opens
 * MainActivity with the username and the extras increase_capital and from=register. Clicks on the
 * coupon view go to a RegisterThirdCouponClickListener built from this activity, and the Back key
 * only finishes the page.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 注册成功页
 */
public class RegisterThirdActivity extends AppCompatActivity {

    /**
     * Optional intent extra keys. EXTRA_STR_KEY1 replaces the register button's label and
     * EXTRA_STR_KEY2 replaces the success message; each is applied only when present, otherwise
     * the layout's own text stays.
     */
    public final static String EXTRA_STR_KEY1 = "str_key1";
    public final static String EXTRA_STR_KEY2 = "str_key2";
    //渠道常量
    private static final String CHANNEL_QQ = "qq";
    private static final String CHANNEL_XIAOMI = "xiaomi";
    private static final String CHANNEL_APPCHINA = "appchina";
    private static final String CHANNEL_MUMAYI = "mumayi";
    private static final String CHANNEL_WO_STORE = "wo_store";
    private static final String CHANNEL_JUJING = "jujing";

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button registerButton;
    /**
     * Starts empty and keeps that value only when getIntent() returns null; the register button
     * listener reads it when clicked.
     */
    private String username = "";
    private String buttonText;
    private String messageText;

    private TextView successMsgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_third);
        // Custom-view display only, so the default title and home icon give way to the
        // titlebar_normal_new view set on the next line.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        successMsgView = (TextView) findViewById(R.id.success_msg_tv);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        registerButton = (Button) findViewById(R.id.register_third_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView.setText("用户注册");
        // Both title-bar buttons are hidden, so the page is left through the register button or
        // the Back key.
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        Intent i = getIntent();
        if (i != null) {
           // This is null when the launching intent has no "username" extra, and it is passed on
           // to MainActivity unchanged.
           username = i.getStringExtra("username");
            buttonText = i.getStringExtra(EXTRA_STR_KEY1);
            messageText = i.getStringExtra(EXTRA_STR_KEY2);
        }
        if (messageText != null){
            successMsgView.setText(messageText);
        }
        if (buttonText != null) {
            registerButton.setText(buttonText);
        }

        // Clears the user, account and data loaded flags on the application singleton right after
        // registration.
        MyApp app = MyApp.getInstance();
        app.setUserLoaded(false);
        app.setAccountLoaded(false);
        app.setDataLoaded(false);

        //获取渠道信息
        channel = AppPrefs.getChannel(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Opens MainActivity with increase_capital set to true and the username. This page then
        // finishes, so Back does not return to the success screen.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("increase_capital", true);
                intent.putExtra("username", username);
                intent.putExtra("from", "register");
                intent.setClass(RegisterThirdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The coupon view's click handling is in RegisterThirdCouponClickListener, which is given
        // this activity.
        findViewById(R.id.register_third_coupon).setOnClickListener(new RegisterThirdCouponClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("注册成功");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册成功");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press finishes the page; held-key repeats and all other keys fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //存储渠道
    String channel = "";

}
