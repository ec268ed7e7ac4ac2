/*
 * Shows the More screen: a custom title bar with its right button hidden, a back button, and two
 * buttons whose clicks go to the customer-service and about-us listener classes. It also reports
 * page start and end to analytics from onResume and onPause.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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

public class MoreActivity extends AppCompatActivity {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button customerSevice_btn,about_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		titleText = (TextView)findViewById(R.id.title_name);
		rightButton = (ImageButton)findViewById(R.id.right_btn);
		titleText.setText("更多");
		rightButton.setVisibility(View.GONE);

		backButton = (ImageButton)findViewById(R.id.back_btn);
		customerSevice_btn = (Button)findViewById(R.id.more_btn4);
		about_btn =  (Button)findViewById(R.id.more_btn5);
		backButton.setOnClickListener(new MoreBackListener(this));
		customerSevice_btn.setOnClickListener(new MoreCustomerServiceClickListener(this));
		about_btn.setOnClickListener(new MoreAboutUsClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("更多");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("更多");
		MobclickAgent.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event finishes the activity, and it is consumed. Repeats from a held
		// key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			MoreActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
