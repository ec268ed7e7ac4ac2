/*
 * Closes the invest screen's popup window when the attached view is clicked, through the throttled
 * listener so rapid repeat taps are filtered.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 点击监听器 - 关闭弹窗。
 */
class ActiveDebtInvestDismissListener extends ThrottledClickListener {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestDismissListener(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
    }
}
