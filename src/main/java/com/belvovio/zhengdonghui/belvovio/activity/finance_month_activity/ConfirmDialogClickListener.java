/*
 * Handles the confirm button of a dialog on MonthRoseActivity: it has the activity refresh its
 * button visibility first, then closes the clicked dialog and also the activity's password dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MonthRoseActivity.PasswordSetHandler holder;
    final MonthRoseActivity activity;

    ConfirmDialogClickListener(MonthRoseActivity.PasswordSetHandler holder, MonthRoseActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshButtonVisibility();
        dialog.dismiss();
        activity.passwordDialog.dismiss();
    }
}
