/*
 * Closes the invest screen: a click on the attached view calls finish on the held activity,
 * leaving it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 关闭按钮点击监听器 - 结束 Activity。
 */
class ActiveDebtInvestCloseListener implements View.OnClickListener {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestCloseListener(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
