/*
 * Shows a static about page with a custom title bar, a back button that closes it, and the current
 * app version. The views are looked up once in onCreate, while the version text and the channel
 * log line are refreshed on every onResume. Analytics page tracking starts in onResume and ends in
 * onPause under the same page name.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AboutUsActivity extends AppCompatActivity {
    private TextView titleView=null;
    private ImageButton  rightButton,backButton;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("about-us -oncreate ");
        setContentView(R.layout.activity_about_us);
        // findViews looks up title_name, right_btn and back_btn, which belong to this custom title
        // layout, so it must run after the layout is set here.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        findViews();
    }

    private  void findViews() {
          //设置标题
        titleView=(TextView) findViewById(R.id.title_name);
        versionText=(TextView) findViewById(R.id.txt2_about_us);
        rightButton=(ImageButton)findViewById(R.id.right_btn);
        titleView.setText("关于我们");
        // The shared title bar's right button is hidden on this page.
        rightButton.setVisibility(View.GONE);
        backButton=(ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the analytics
        // library can pair them.
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(this);
        DebugLog.info(AppInfo.getChannel(this));
        // Set on each resume rather than once, e.g. a version string 2.9.4 is shown as 当前版本2.9.4.
        versionText.setText("当前版本"+AppInfo.getAppVersion(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(this);
    }


}
