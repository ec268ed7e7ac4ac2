/*
 * Watches the fans center search box. Each text change reloads the first page of data, and
 * afterTextChanged shows the delete icon only while the box holds text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本变化监听器
 */
class FansCenterSearchWatcher implements TextWatcher {

    private final FansCenterActivity activity;

    FansCenterSearchWatcher(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so each keystroke starts a new load.
        if (activity.sessionManager.isTokenValid(activity)) {
            activity.loadType = 1;
            activity.loadFansSummary();
        } else {
            activity.loadFirstPage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box hides the delete icon; any length of 1 or more shows it.
        if (s.length() == 0) {
            activity.deleteImage.setVisibility(View.GONE);
        } else {
            activity.deleteImage.setVisibility(View.VISIBLE);
        }
    }
}
