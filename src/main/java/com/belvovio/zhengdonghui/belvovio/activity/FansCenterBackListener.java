/*
 * Click listener for the fans center back button; it closes the owning activity by calling finish.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class FansCenterBackListener implements View.OnClickListener {
    private final FansCenterActivity activity;

    FansCenterBackListener(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
