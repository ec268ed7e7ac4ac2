/*
 * Closes the project detail activity when its title-bar back button is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;

/**
 * 返回按钮点击事件监听器
 */
class BackClickListener implements View.OnClickListener {
    final FinanceFengContentActivity activity;

    BackClickListener(FinanceFengContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
