/*
 * Closes RookieGuideActivity when its bound view is clicked, through the throttled click hook.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RookieGuideFinishListener extends ThrottledClickListener {

    /**
     * The activity that is finished on click.
     */
    final RookieGuideActivity activity;

    RookieGuideFinishListener(RookieGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.finish();
    }
}
