/*
 * Click listener that closes the feedback screen's popup by calling dismiss on the activity's
 * popupWindow, reached through onThrottledClick of the ThrottledClickListener base.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FeedBackDismissClick extends ThrottledClickListener {

    private final FeedBackActivity activity;

    FeedBackDismissClick(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
    }
}
