/*
 * Click handler for the service link in NewsVipActivity: each onThrottledClick call opens
 * NewWebViewActivity with the service URL from the activity's vipBean, so vipBean must be loaded
 * before the link can be tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.vip_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 点击服务链接
class ServiceLinkListener extends ThrottledClickListener {

	final NewsVipActivity activity;

	ServiceLinkListener(NewsVipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onThrottledClick(View v) {
		// 点击服务链接
		Intent intentReg = new Intent();
		intentReg.putExtra("title", "");
		intentReg.putExtra("content", "");
		// The URL is read at click time, not when the listener is built, so it reflects whatever
		// vipBean holds at that moment.
		intentReg.putExtra("url", activity.vipBean.getUrl().getUrl_service());
		intentReg.setClass(activity, NewWebViewActivity.class);
		activity.startActivity(intentReg);
	}
}
