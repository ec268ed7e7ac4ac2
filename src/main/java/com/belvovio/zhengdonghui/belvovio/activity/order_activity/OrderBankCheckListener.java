/*
 * Throttled click handler for the order bank step that picks one of four paths from two checks:
 * whether bankId is exactly empty and whether loginHelper says verification is needed. With no
 * verification needed it calls straight into the activity; otherwise it records a branch code in
 * nextAction and calls requestVerified.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OrderBankCheckListener extends ThrottledClickListener {

    final OrderActivity activity;

    OrderBankCheckListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Only an empty string takes this branch; a null bankId falls to the else branch, the same
        // as a filled one.
        if (activity.bankId != null && activity.bankId.equals("")) {
            if (!activity.loginHelper.needsVerification(activity)) {
                activity.requestOauthToken();
                return;
            }
            // Code 4 marks the empty-bankId path, so the two requestVerified calls stay
            // distinguishable through nextAction.
            activity.nextAction = 4;
            activity.requestVerified();
        } else {
            // Progress is shown before both calls in this branch, so whatever requestAccount or
            // the verification flow does next is responsible for dismissing it.
            activity.progressHelper.showProgress(activity);
            if (!activity.loginHelper.needsVerification(activity)) {
                activity.requestAccount();
                return;
            }
            // Code 5 marks the path where a bankId is present.
            activity.nextAction = 5;
            activity.requestVerified();
        }
    }
}
