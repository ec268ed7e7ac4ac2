/*
 * Opens an in-app web page from the invite screen. A throttled click builds an Intent carrying a
 * title and an address as extras, then starts WebViewActivity from the NewInviteActivity this
 * listener holds.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InviteAboutClick extends ThrottledClickListener {
    final NewInviteActivity activity;

    InviteAboutClick(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", "关于邀请好友");
        intent.putExtra("url", "https://www.finance-portal.example/Wechat2/finance/aboutFp.html");
        // The Intent names its target class explicitly, so only WebViewActivity receives it. Both
        // extras are looked up by key, so the keys "title" and "url" are part of the contract.
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }
}
