/*
 * Switches the invest list between the two tabs: each branch sets the header text and status (1 or
 * 2), shows the dialog, then reloads from the first page, fetching a new token first when the
 * stored one has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.widget.RadioGroup;

import com.belvovio.zhengdonghui.belvovio.R;

/**
 * 投资标签改变监听
 */
class MyInvestTabChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MyInvestActivity activity;

	MyInvestTabChangeListener(MyInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checkedId matches no case and changes nothing.
		switch (checkedId) {
		case R.id.tab_firstExam:

			activity.infoText.setText("还款时间/利息");
			activity.status = 1;
			activity.dialog.show(activity);
			if (activity.tokenStore.isTokenExpired(activity)) {
				// REFRESH_MODE is stored before loadAccount, marking the pending load as a
				// first-page refresh.
				activity.loadMode = MyInvestActivity.REFRESH_MODE;
				activity.loadAccount();
			} else {
				activity.token = activity.tokenStore.getToken(activity);
				activity.loadFirstPage();
			}
			break;
		case R.id.tab_secondExam:

			activity.infoText.setText("结束时间/利息");
			activity.status = 2;
			activity.dialog.show(activity);
			if (activity.tokenStore.isTokenExpired(activity)) {
				activity.loadMode = MyInvestActivity.REFRESH_MODE;
				activity.loadAccount();
			} else {
				activity.token = activity.tokenStore.getToken(activity);
				activity.loadFirstPage();
			}
			break;
		}
	}

}
