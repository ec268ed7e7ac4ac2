/*
 * Screen shown before withdrawal when no bank card is on file. It keeps the incoming "allmoney"
 * value and, when the identification step launched from its button returns RESULT_OK under request
 * code 25, it closes itself and opens ExtractNewActivity with that same value.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.extract_activity.ExtractNewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ExtractCertificationActivity extends AppCompatActivity {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button extractBtn;
	/**
	 * Set to the newest instance in onCreate so other code can reach it statically; nothing shown
	 * here clears it.
	 */
	public static ExtractCertificationActivity instance = null;
	private String allMoney;
	/**
	 * A private final int with a constant initializer is a compile-time constant, which lets it
	 * serve as the case label in onActivityResult.
	 */
	private final int requestCode = 25;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract_certification);

		// 自定义标题栏
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);

		titleText.setText("提现");
		rightButton.setVisibility(View.GONE);
		rightButton
				.setImageResource(R.drawable.titlebar_salary_record_btn_selector);

		backButton = (ImageButton) findViewById(R.id.back_btn);
		extractBtn = (Button) findViewById(R.id.extract_btn);
		instance = this;
		// May be null if the caller passed no "allmoney" extra; it is forwarded unchanged.
		allMoney = getIntent().getStringExtra("allmoney");
		backButton.setOnClickListener(new ExtractCertFinishClickListener(this));
		extractBtn.setOnClickListener(new ExtractCertIdentifyClick(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for the same page name.
		MobclickAgent.onPageStart("提现"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int request, int resultCode, Intent data) {
		super.onActivityResult(request, resultCode, data);
		switch (request) {
		case requestCode:
			if (resultCode == RESULT_OK) {
				// finish only marks this screen for closing, so the following startActivity still
				// runs and the new screen replaces this one.
				finish();
				Intent intent = new Intent(ExtractCertificationActivity.this,
						ExtractNewActivity.class);
				intent.putExtra("allmoney", allMoney);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("提现");
		MobclickAgent.onPause(this);
	}

}
