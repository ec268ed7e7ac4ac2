/*
 * On a throttled click, starts NoticeActivity from NewMoreActivity with no extras. Its notice
 * requests depend only on its own page field.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenNoticeClickListener extends ThrottledClickListener {
    final NewMoreActivity activity;

    OpenNoticeClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent noticeIntent = new Intent();
        noticeIntent.setClass(activity, NoticeActivity.class);
        activity.startActivity(noticeIntent);
    }
}
