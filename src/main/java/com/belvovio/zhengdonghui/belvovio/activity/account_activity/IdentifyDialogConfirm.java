/*
 * Dialog positive-button handler that dismisses the dialog and starts IdentifiCardActivity for a
 * result under REQUEST_REAL_NAME, the same request code the card click uses when status is not
 * "1".
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;

class IdentifyDialogConfirm implements DialogInterface.OnClickListener {
    final AccountNewSettingActivity activity;

    IdentifyDialogConfirm(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, IdentifiCardActivity.class);
        activity.startActivityForResult(intent, AccountNewSettingActivity.REQUEST_REAL_NAME);
    }
}
