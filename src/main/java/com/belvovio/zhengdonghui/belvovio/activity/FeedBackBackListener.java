/*
 * Click listener for the feedback screen's back button; it closes the activity with finish.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FeedBackBackListener implements View.OnClickListener {
    private final FeedBackActivity activity;

    FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
