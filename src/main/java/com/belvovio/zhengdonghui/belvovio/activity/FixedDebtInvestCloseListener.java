/*
 * Finishes the fixed-debt invest screen when its close control is tapped, taking the user back one
 * screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

// 定义关闭按钮点击事件监听类
class FixedDebtInvestCloseListener implements View.OnClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestCloseListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
