/*
 * On a throttled click, starts FeedBackActivity from NewMoreActivity. The activity's username is
 * the only extra, so the feedback screen receives the user's name from the caller.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenFeedBackClickListener extends ThrottledClickListener {
    final NewMoreActivity activity;

    OpenFeedBackClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent feedbackIntent = new Intent();
        feedbackIntent.putExtra("username", activity.username);
        feedbackIntent.setClass(activity, FeedBackActivity.class);
        activity.startActivity(feedbackIntent);
    }
}
