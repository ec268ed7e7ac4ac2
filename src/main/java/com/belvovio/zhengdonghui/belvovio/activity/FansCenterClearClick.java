/*
 * Throttled click listener for the clear-search button; it empties the search box and reloads the
 * fans data.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 清除搜索按钮点击监听器
 */
class FansCenterClearClick extends ThrottledClickListener {

    private final FansCenterActivity activity;

    FansCenterClearClick(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.searchEdit.setText("");
        // With a valid token the summary reloads with loadType 1; otherwise loadFirstPage runs,
        // the same choice the refresh task and search watcher make.
        if (activity.sessionManager.isTokenValid(activity)) {
            activity.loadType = 1;
            activity.loadFansSummary();
        } else {
            activity.loadFirstPage();
        }
    }
}
