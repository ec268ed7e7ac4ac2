/*
 * Shows the older VIP screen. onCreate wires the custom title bar, sets the level text from the
 * saved VIP status, and hands the toggle area and the back button to their listener classes, both
 * of which receive this activity. The description area, its arrow and levelIndex are
 * package-private fields, within reach of VipToggleClickListener. Umeng page tracking wraps
 * onResume and onPause.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Older VIP page: the saved VIP level and a level description that opens and closes.
 */
public class VipActivity extends AppCompatActivity {
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView levelView;
    private LinearLayout toggleArea;
    LinearLayout hideArea;
    ImageView hideArrow;
    /** 1 while the description is closed, 0 while it is open. */
    int levelIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        levelView = (TextView) findViewById(R.id.vip_level);
        toggleArea = (LinearLayout) findViewById(R.id.vip_toggle);
        hideArea = (LinearLayout) findViewById(R.id.vip_hide_area);
        hideArrow = (ImageView) findViewById(R.id.vip_hide_arrow);
        titleView.setText("VIP");
        rightButton.setVisibility(View.GONE);
        // Example: a saved status of 2 shows "VIP2". The text is set once here and is not
        // refreshed on resume.
        levelView.setText("VIP" + AppPrefs.getVipStatus(this));
        backButton.setOnClickListener(new VipCloseListener(this));
        // The whole toggle area takes the click, not just the arrow.
        toggleArea.setOnClickListener(new VipToggleClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, which pairs the two calls.
        MobclickAgent.onPageStart("VIP");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VIP");
        MobclickAgent.onPause(this);
    }
}
