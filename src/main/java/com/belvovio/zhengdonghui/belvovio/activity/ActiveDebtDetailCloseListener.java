/*
 * Closes the active debt detail screen: a click on the attached view calls finish on the held
 * activity, ending it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 关闭按钮点击监听器 - 结束 Activity。
 */
class ActiveDebtDetailCloseListener implements View.OnClickListener {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailCloseListener(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
