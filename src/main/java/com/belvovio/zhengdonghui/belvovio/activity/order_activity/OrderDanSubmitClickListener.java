/*
 * Handles a throttled click that submits the order in OrderDanActivity. An empty bankId leads to
 * the bank card path; any other value leads to the pay sign path. On either path, an available
 * network first sets flowStep and calls requestToken; without a network, the matching request is
 * called directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderDanSubmitClickListener extends ThrottledClickListener {

    final OrderDanActivity activity;

    OrderDanSubmitClickListener(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Only a non-null empty bankId takes the first branch. For example, "" leads to step 4 or
        // requestBankCard, while null or "12" leads to step 5 or requestPaySign.
        if (activity.bankId != null && activity.bankId.equals("")) {
            //不存在
            if (activity.networkChecker.isAvailable(activity)) {
                activity.flowStep = 4;
                activity.requestToken();
            } else {
                activity.requestBankCard();
            }
        } else {
            // The loading dialog is shown only on the pay sign path, before either request starts.
            activity.loadingDialog.show(activity);
            if (activity.networkChecker.isAvailable(activity)) {
                activity.flowStep = 5;
                activity.requestToken();
            } else {
                activity.requestPaySign();
            }
        }
    }

}
