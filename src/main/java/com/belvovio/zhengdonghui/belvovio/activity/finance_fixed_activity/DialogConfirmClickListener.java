/*
 * When a dialog button is pressed, refreshes the activity's action buttons and then dismisses both
 * the pressed dialog and payPwdDialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    final FinanceFixedActivity.PwdSetHandler callback;
    final FinanceFixedActivity activity;

    DialogConfirmClickListener(FinanceFixedActivity.PwdSetHandler callback, FinanceFixedActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateActionButtons();
        dialog.dismiss();
        // payPwdDialog must be non-null by the time this button is pressed.
        activity.payPwdDialog.dismiss();
    }
}
