/*
 * Opens the feedback screen for the saved user. On a click it reads the user from AppPrefs and
 * forwards the username to FeedBackActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.FeedBackActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenFeedBackListener extends ThrottledClickListener {
    final NewMoresActivity activity;

    OpenFeedBackListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        User user =AppPrefs.getSavedUser(activity);
        Intent intent = new Intent();
        // The username travels under the key "username", and the receiving screen must look it up
        // with that exact string.
        intent.putExtra("username",user.getUsername());
        intent.setClass(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }
}
