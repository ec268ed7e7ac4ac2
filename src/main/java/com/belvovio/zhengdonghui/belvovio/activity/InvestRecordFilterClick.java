/*
 * Sends a throttled click on the type filter control to InvestRecordActivity.showTypePopup,
 * passing the clicked view along unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InvestRecordFilterClick extends ThrottledClickListener {
    final InvestRecordActivity activity;

    InvestRecordFilterClick(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        activity.showTypePopup(view);
    }
}
