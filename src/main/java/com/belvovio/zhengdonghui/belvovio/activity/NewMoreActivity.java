/*
 * Builds the more menu. onCreate sets up the custom title bar, hides the right title button and
 * the common-problem button, and gives each remaining button its own click listener class, each of
 * which takes this activity. username is read once from the launching intent and kept in a
 * package-private field that those listeners can reach. The title-bar back button and the hardware
 * back key both close the screen, and Umeng page tracking wraps onResume and onPause.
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * "More" menu of the older account tab: notices, announcements, feedback, hotline and about us.
 * The "username" extra is handed on to the feedback screen.
 */
public class NewMoreActivity extends AppCompatActivity {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button noticeButton, articleButton, problemButton, feedbackButton, hotlineButton, aboutButton;
	/**
	 * Null when the launching intent carries no "username" extra.
	 */
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_more);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		PushAgent.getInstance(this).onAppStart();

		username = getIntent().getStringExtra("username");
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText.setText("更多");
		rightButton.setVisibility(View.GONE);

		noticeButton = (Button) findViewById(R.id.more_notice);
		articleButton = (Button) findViewById(R.id.more_article);
		problemButton = (Button) findViewById(R.id.more_problem);
		feedbackButton = (Button) findViewById(R.id.more_feedback);
		hotlineButton = (Button) findViewById(R.id.more_hotline);
		aboutButton = (Button) findViewById(R.id.more_about);
		// This menu has no common-problem entry.
		problemButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new CloseClickListener(this));
		noticeButton.setOnClickListener(new OpenNoticeClickListener(this));
		articleButton.setOnClickListener(new OpenArticleClickListener(this));
		feedbackButton.setOnClickListener(new OpenFeedBackClickListener(this));
		// HotlineDialogClickListener is the owner from which HotlineConfirmListener reads the
		// activity when the user confirms.
		hotlineButton.setOnClickListener(new HotlineDialogClickListener(this));
		aboutButton.setOnClickListener(new OpenAboutUsClickListener(this));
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
		// Only the first key-down event closes the screen; repeated events from holding the key go
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
