/*
 * Shows the account recharge entry screen. It has a custom title bar with only a back button, plus
 * a bank-card button and a recharge-log link, each wired to a listener built with this activity.
 * The balance arrives as the "allmoney" extra and is held only to be forwarded. When a result
 * comes back for REQUEST_RECHARGE with RESULT_OK, this screen closes and RechargeActivity opens
 * with the same balance; any other result leaves the screen as it is.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class NewAccountPayActivity extends AppCompatActivity {

	/**
	 * Only results carrying this request code are acted on in onActivityResult.
	 */
	private static final int REQUEST_RECHARGE = 29;

	private ImageButton rightButton;
	private ImageButton backButton;
	private TextView titleView;

	private TextView rechargeLogView;
	private Button bankCardButton;

	private String allMoney;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_pay_new);

		// 自定义标题栏
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) this.findViewById(R.id.right_btn);
		titleView.setText("账户充值");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) this.findViewById(R.id.back_btn);
		backButton.setOnClickListener(new CloseAccountPayListener(this));
		bankCardButton = (Button) findViewById(R.id.my_bank_card_btn1);
		rechargeLogView = (TextView) findViewById(R.id.recharge_log);

		// 接收传过来的余额
		Intent intent = getIntent();
		// May be null when the extra is absent; it is forwarded unchanged.
		allMoney = intent.getStringExtra("allmoney");

		bankCardButton.setOnClickListener(new IdentifyCardClickListener(this));

		rechargeLogView
				.setOnClickListener(new TransactionRecordClickListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches onPageEnd in onPause, so the two calls pair up.
		MobclickAgent.onPageStart("账户充值");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("账户充值");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_RECHARGE:
			if (resultCode == RESULT_OK) {
				// 成功后关闭本页并进入充值页面，否则不跳转。
				finish();
				// finish() only schedules closing, so this code still runs and the new screen
				// opens as this one goes away.
				Intent intent = new Intent(NewAccountPayActivity.this,
						RechargeActivity.class);
				intent.putExtra("allmoney", allMoney);
				startActivity(intent);

			}
			break;
		default:
			break;
		}
	}

}
