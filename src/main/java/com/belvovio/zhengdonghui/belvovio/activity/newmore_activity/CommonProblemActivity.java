/*
 * Shows a title bar and two entries, each of which starts another screen. One entry opens
 * ChooseBankActivity; the other opens NewWebViewActivity with a fixed page. The back button
 * finishes the activity. Nothing is loaded here and no state is kept.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.ChooseBankActivity;

/**
 * Common problems: the bank limits page and the withdrawal rules page.
 */
public class CommonProblemActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		// The custom title bar only shows if the action bar is switched to custom display first,
		// so this call must come before setCustomView.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

		((TextView) findViewById(R.id.title_name)).setText("常见问题");
		// The shared title-bar layout has a right button that this screen does not use.
		findViewById(R.id.right_btn).setVisibility(View.GONE);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This screen exposes the bank-limits entry.
		findViewById(R.id.problem_limit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ChooseBankActivity receives the "from" extra set to "problem", which lets that
				// screen tell it was opened from here rather than from another flow.
				intent.putExtra("from", "problem");
				intent.setClass(CommonProblemActivity.this, ChooseBankActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.problem_extract).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NewWebViewActivity reads its page heading from the "title" extra and its address
				// from the "url" extra, so both extras must be set before the activity starts.
				Intent intent = new Intent();
				intent.putExtra("title", "提现规则");
				intent.putExtra("url", "https://www.lending-app.example/wechat2/problem/problem6");
				intent.setClass(CommonProblemActivity.this, NewWebViewActivity.class);
				startActivity(intent);
			}
		});
	}
}
