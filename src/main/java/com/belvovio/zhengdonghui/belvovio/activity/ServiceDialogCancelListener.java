/*
 * Handles the cancel button of the customer-service dialog built by
 * MoreCustomerServiceClickListener; it only dismisses that dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class ServiceDialogCancelListener implements DialogInterface.OnClickListener {

    final MoreCustomerServiceClickListener clickListener;

    ServiceDialogCancelListener(MoreCustomerServiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
