/*
 * First screen for recovering the login password. It sets up the custom title bar with its title
 * and hides the right-hand title button. It connects the back button to CloseClickListener2 and
 * the next button to ChangeLoginPasswordClickListener, which do the actual work. onResume and
 * onPause report the page to Umeng analytics under the same page name, so start and end events
 * pair up.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * “找回登录密码”的手机号码页面
 * */
public class WritePhoneNumberActivity extends AppCompatActivity {

    private TextView titleText;

    private ImageButton backButton;
    private ImageButton rightButton;

    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_phone_number);
        //设置标题栏属性
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        // Reports the app start to the Umeng push agent each time this screen is created.
        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        nextButton = (Button) findViewById(R.id.write_phone_number_btn);
        titleText.setText("找回登录密码");
        // The shared title-bar layout includes a right-hand button that this screen does not use,
        // so it is hidden.
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new CloseClickListener2(this));
        nextButton.setOnClickListener(new ChangeLoginPasswordClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("找回登录密码");         //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回登录密码");
        MobclickAgent.onPause(this);
    }

}
