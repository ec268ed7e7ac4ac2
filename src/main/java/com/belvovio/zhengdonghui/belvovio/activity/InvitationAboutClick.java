/*
 * Throttled click handler that opens WebViewActivity with a fixed title and page address, showing
 * the invitation explanation page.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 关于邀请好友的点击
 */
class InvitationAboutClick extends ThrottledClickListener {

	final MyInvitationCodeActivity activity;

	InvitationAboutClick(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		Intent intent = new Intent();
		// The extras are keyed title and url; the receiving activity must read the same keys.
		intent.putExtra("title", "关于邀请好友");
		intent.putExtra("url", "https://www.app-site.example/Wechat2/finance/aboutFp.html");
		intent.setClass(activity, WebViewActivity.class);
		activity.startActivity(intent);
	}

}
