/*
 * Passes a click on to onThrottledClick only if more than 1500 ms have passed since this
 * instance's last passed click: after one at t, t+1500 is dropped and t+1600 passes.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 1500;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    protected abstract void onThrottledClick(View v);
}
