/*
 * Shows a record-query menu with four buttons, each wired to its own click listener that receives
 * the activity, under a custom title bar with the right button hidden. The User passed in the
 * launching intent under "user" is kept, along with its username, for those listeners. The back
 * key closes the screen. Page start and end are reported to Umeng analytics in onResume and
 * onPause under the same name.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class RecordQueryActivity extends AppCompatActivity {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button queryButton1;
	private Button queryButton2;
	private Button queryButton3;
	private Button queryButton4;
	String username;
	private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_query);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		queryButton1 = (Button) findViewById(R.id.record_query_btn1);
		queryButton2 = (Button) findViewById(R.id.record_query_btn2);
		queryButton3 = (Button) findViewById(R.id.record_query_btn3);
		queryButton4 = (Button) findViewById(R.id.record_query_btn4);

		titleText.setText("记录查询");
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		// Precondition: the intent must carry a Serializable User under "user", because
		// getUsername is called on it with no null check.
		user = (User) getIntent().getSerializableExtra("user");
		username = user.getUsername();
		backButton.setOnClickListener(new RecordQueryCloseListener(this));
		queryButton1.setOnClickListener(new TransactionDetailsClickListener(this));
		queryButton2.setOnClickListener(new InvestRecordClickListener(this));
		queryButton3.setOnClickListener(new NextPaymentClickListener(this));
		queryButton4.setOnClickListener(new IncomeRecordClickListener(this));

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("记录查询");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("记录查询");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; repeated events from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
