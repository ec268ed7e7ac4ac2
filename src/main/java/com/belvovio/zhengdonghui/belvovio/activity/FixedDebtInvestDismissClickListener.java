/*
 * Closes the checkout popup when the cancel button is tapped and sends no request, so the user
 * stays on the invest form.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义取消按钮点击事件监听
class FixedDebtInvestDismissClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestDismissClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        this.activity.checkoutPopup.dismiss();
    }
}
