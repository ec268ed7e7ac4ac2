/*
 * Dialog button handler for ExperienceSignActivity that closes the dialog and the activity's popup
 * window, then opens ExpBuyRecordActivity for the same user.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DialogOpenRecordListener implements DialogInterface.OnClickListener{
    final ExperienceSignActivity.BuyResultHandler owner;
    final ExperienceSignActivity activity;

    DialogOpenRecordListener(ExperienceSignActivity.BuyResultHandler owner,ExperienceSignActivity activity){
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both the dialog and the popup are closed so neither is still on screen when the user
        // comes back from the record screen.
        activity.popupWindow.dismiss();
        Intent intent = new Intent();
        // The record screen gets the user only through the "username" extra, read from the
        // activity at click time.
        intent.putExtra("username", activity.username);
        intent.setClass(activity, ExpBuyRecordActivity.class);
        activity.startActivity(intent);
    }
}
