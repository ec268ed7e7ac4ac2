/*
 * Taps reach onThrottledClick through the ThrottledClickListener base class, which then opens
 * OrderJiActivity's pay password dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// ==================== 点击处理 ====================

/** 支付按钮点击监听器，显示支付密码对话框 */
class OrderJiPayClickListener extends ThrottledClickListener {
    final OrderJiActivity activity;

    OrderJiPayClickListener(OrderJiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.showPayPasswordDialog();
    }
}
