/*
 * Click handler, built on ThrottledClickListener, that forwards each throttled click to the
 * activity's handleSafeCardClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExtractNewSafeClickListener extends ThrottledClickListener {

    final ExtractNewActivity activity;

    ExtractNewSafeClickListener(ExtractNewActivity activity){

        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        activity.handleSafeCardClick();
    }
}
