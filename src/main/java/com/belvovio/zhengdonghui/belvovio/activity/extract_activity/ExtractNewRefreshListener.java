/*
 * Click handler, built on ThrottledClickListener, that hands each throttled click to the
 * activity's submitWithdraw.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExtractNewRefreshListener extends ThrottledClickListener {

    final ExtractNewActivity activity;

    ExtractNewRefreshListener(ExtractNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        activity.submitWithdraw();
    }
}
