/*
 * On a throttled click, chooses between SplashActivity's guide screen and its main screen, based
 * on shouldShowGuide for this activity's class name.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SplashDelayedNavigationTask extends ThrottledClickListener {
    final SplashActivity activity;

    SplashDelayedNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The activity's fully qualified class name is passed as the key that shouldShowGuide
        // checks.
        boolean conditions = activity.shouldShowGuide(activity, activity.getClass().getName());
        if (conditions) {
            // A 0 ms delay still queues the message, so navigation runs on the handler's looper
            // after this click returns.
            activity.handler.sendEmptyMessageDelayed(SplashActivity.MSG_GO_GUIDE, 0);
        } else {
            activity.handler.sendEmptyMessageDelayed(SplashActivity.MSG_GO_MAIN, 0);
        }
    }
}
