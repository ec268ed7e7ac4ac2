/*
 * Shows the first step of changing the phone number. It fills the shared title bar with the
 * phone-change title, hides the right button, and hands the back and next buttons to separate
 * listener classes that receive the activity. Umeng analytics sessions follow onResume and
 * onPause, and only the first back-key press finishes the screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ChangePhoneFirstActivity extends AppCompatActivity {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_first);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Swaps in the shared title bar layout, which holds the title, back and right-button views
        // looked up below.
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        nextButton = (Button)findViewById(R.id.change_phone_first_btn1);
        titleView.setText("修改手机号");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        // Both listeners receive the activity itself, so they can act on it, for example by
        // finishing it or starting the next screen.
        backButton.setOnClickListener(new ChangePhoneFirstBackClick(this));
        nextButton.setOnClickListener(new ChangePhoneFirstNextClick(this));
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
        // Held-key repeats and other keys fall through to the default handling; only the first
        // back press closes the screen here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
