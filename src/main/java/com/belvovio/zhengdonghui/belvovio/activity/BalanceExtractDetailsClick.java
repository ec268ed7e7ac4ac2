/*
 * Dialog button listener that closes the dialog and opens TransactionDetailsActivity. It passes
 * the activity's username and a type extra of "2".
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BalanceExtractDetailsClick implements DialogInterface.OnClickListener {

    final BalanceExtractActivity.ExtractResultHandler dialogHolder;
    final BalanceExtractActivity activity;

    BalanceExtractDetailsClick(BalanceExtractActivity.ExtractResultHandler dialogHolder, BalanceExtractActivity activity) {
        this.dialogHolder = dialogHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The dialog is dismissed before the new screen starts, so it is not still showing over
        // this activity when the user comes back.
        di.dismiss();
        Intent intent = new Intent();
        intent.putExtra("type", "2");
        intent.putExtra("username", activity.username);
        intent.setClass(activity, TransactionDetailsActivity.class);
        activity.startActivity(intent);
    }

}
