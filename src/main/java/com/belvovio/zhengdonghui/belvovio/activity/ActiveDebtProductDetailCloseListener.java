/*
 * Closes the debt product detail screen: a click on the attached view calls finish on the held
 * activity, ending it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 关闭按钮点击监听器 - 结束此 Activity。
 */
class ActiveDebtProductDetailCloseListener implements View.OnClickListener {

    final ActiveDebtProductDetailActivity activity;

    ActiveDebtProductDetailCloseListener(ActiveDebtProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
