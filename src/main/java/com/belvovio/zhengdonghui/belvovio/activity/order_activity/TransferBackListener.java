/*
 * Plain, unthrottled click handler that closes the transfer order screen by finishing
 * OrderTransferActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

class TransferBackListener implements View.OnClickListener {

    final OrderTransferActivity activity;

    TransferBackListener(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
