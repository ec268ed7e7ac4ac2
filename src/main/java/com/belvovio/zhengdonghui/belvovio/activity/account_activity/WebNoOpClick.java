/*
 * Throttled click listener for the web view screen whose handler body is empty, so a tap on its
 * view runs no action.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class WebNoOpClick extends ThrottledClickListener {
    final NewWebViewActivity activity;

    WebNoOpClick(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {

    }
}
