/*
 * Confirmation screen shown after a successful recharge. It displays the amount from the "money"
 * extra and the device's current time as the recharge time. Both the confirm button and the
 * hardware back key start MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the "from" extra
 * "OrderSuccess", then finish. If MainActivity is already in the task, that closes the activities
 * above it. The title bar's back button is hidden, so these are the only ways out.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RechargeOrderSuccessActivity extends AppCompatActivity{

	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleText; //标题栏文本

	private TextView statusText;	// 提现/充值 文字
	private TextView amountText;	// 充值金额
	private TextView timeText;	//充值时间

	private TextView amountLabelText;	//"充值金额标题"
	private TextView timeLabelText;	// "充值时间标题"

	private Button confirmButton;


	/**
	 * Passed on from RechargeOrderActivity's PaymentResultTimer; it is only displayed, prefixed
	 * with ￥.
	 */
	private String money;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_order_success);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();

		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText.setText("充值成功");
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);

		Intent intent = getIntent();
		money = intent.getStringExtra("money");

		initViews();

	}


	public void initViews() {
		statusText = (TextView) findViewById(R.id.recharge_text);
		amountText = (TextView) findViewById(R.id.recharge_sucMoney);
		timeText = (TextView) findViewById(R.id.recharge_sucTime);
		confirmButton = (Button) findViewById(R.id.recharge_sucbtn);

		amountLabelText = (TextView) findViewById(R.id.recharge_text03);
		timeLabelText = (TextView) findViewById(R.id.recharge_text04);

		// Concatenation turns a missing extra into the text "￥null".
		amountText.setText("￥"+money);
		statusText.setText("充值成功");
		amountLabelText.setText("充值金额");
		timeLabelText.setText("充值时间");
		confirmButton.setOnClickListener(new SuccessBackClickListener(this));
		// The time comes from the device when the views are built, not from the server. The
		// pattern gives year, month and day with Chinese unit characters, then four spaces and the
		// 24-hour time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date d1 = new Date(System.currentTimeMillis());
		String t1 = format.format(d1);
		timeText.setText(t1);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("充值成功");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值成功");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, so holding the key does not start
		// MainActivity again and again. Returning true consumes the event, so the default back
		// behaviour does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent(RechargeOrderSuccessActivity.this,
					MainActivity.class);
			intent.putExtra("from", "OrderSuccess");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空activity栈
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}





}
