/*
 * Throttled click handler for the transfer bank step that picks one of four paths from two checks:
 * whether bankId is exactly empty and whether verification is needed. With no verification needed
 * it shows the login prompt or the pay dialog directly; otherwise it stores a branch code in
 * nextAction and calls requestVerified.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransferBankCheckListener extends ThrottledClickListener {

    final OrderTransferActivity activity;

    TransferBankCheckListener(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Only an empty string takes this branch; a null bankId goes to the else branch along with
        // non-empty ids.
        if (activity.bankId != null && activity.bankId.equals("")) {
            if (!activity.loginHelper.needsVerification(activity)) {
                activity.showLoginPrompt();
                return;
            }
            // Code 4 marks the empty-bankId path, the same code OrderBankCheckListener uses for
            // its matching branch.
            activity.nextAction = 4;
            activity.requestVerified();
        } else {
            // Progress is shown before either call in this branch, so showPayDialog or the
            // verification flow must dismiss it.
            activity.progressHelper.showProgress(activity);
            if (!activity.loginHelper.needsVerification(activity)) {
                activity.showPayDialog();
                return;
            }
            activity.nextAction = 5;
            activity.requestVerified();
        }
    }
}
