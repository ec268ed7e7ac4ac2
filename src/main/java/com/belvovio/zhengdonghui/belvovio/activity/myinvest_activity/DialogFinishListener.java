/*
 * Positive-button handler for the redeem success dialog: it dismisses the dialog, then finishes
 * RedeemMoneyActivity and so leaves the redeem screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
    final RedeemMoneyActivity activity;
    final RedeemMoneyActivity.RedeemSuccessHandler redeemHandler;

    DialogFinishListener(RedeemMoneyActivity.RedeemSuccessHandler redeemHandler,
                         RedeemMoneyActivity activity){
        this.redeemHandler =redeemHandler;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so it does not outlive the window of the activity
        // it is attached to.
        dialog.dismiss();
        activity.finish();
    }
}
