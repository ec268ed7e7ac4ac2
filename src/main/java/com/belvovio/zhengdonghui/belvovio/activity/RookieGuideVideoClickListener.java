/*
 * Opens VideoActivity from the rookie guide on click, with no extras, through
 * ThrottledClickListener's onThrottledClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RookieGuideVideoClickListener extends ThrottledClickListener {

    /**
     * The activity used both as the launch context and as the caller of startActivity.
     */
    final RookieGuideActivity activity;

    RookieGuideVideoClickListener(RookieGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        activity.startActivity(intent);
    }
}
