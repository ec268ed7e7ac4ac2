/*
 * Closes the checkout popup and submits the payment, refreshing authorization first when the
 * stored token has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

// 定义确认支付按钮点击事件监听类
class FixedDebtInvestConfirmClickListener extends ThrottledClickListener {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestConfirmClickListener(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        this.activity.checkoutPopup.dismiss();
        // An expired token sets requestType to 1 and calls requestCheckout instead. Otherwise the
        // current token is loaded so requestConfirm's headers carry it.
        if (this.activity.tokenStore.isExpired(this.activity)) {
            this.activity.requestType = 1;
            this.activity.requestCheckout();
            return;
        }
        this.activity.oauthToken = this.activity.tokenStore.getOauth(this.activity);
        this.activity.requestConfirm();
    }
}
