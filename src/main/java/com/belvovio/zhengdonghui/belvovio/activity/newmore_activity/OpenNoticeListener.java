/*
 * Opens the notice screen: each click starts NoticeActivity from the host NewMoresActivity through
 * an explicit Intent.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.NoticeActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenNoticeListener extends ThrottledClickListener {

    final NewMoresActivity activity;

    OpenNoticeListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        // The Intent carries no extras, and the host activity stays on the back stack beneath the
        // new screen.
        Intent intent = new Intent();
        intent.setClass(activity, NoticeActivity.class);
        activity.startActivity(intent);
    }
}
