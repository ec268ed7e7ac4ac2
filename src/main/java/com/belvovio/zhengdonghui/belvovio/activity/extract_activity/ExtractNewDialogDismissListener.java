/*
 * Dialog button handler that hides the password-setting view, shows the main layout again, and
 * then dismisses both the clicked dialog and the activity's setPwdDialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.DialogInterface;
import android.view.View;

class ExtractNewDialogDismissListener implements DialogInterface.OnClickListener {

    final ExtractNewActivity.PwdSetHandler dialogListener;
    final ExtractNewActivity activity;

    ExtractNewDialogDismissListener(ExtractNewActivity.PwdSetHandler dialogListener , ExtractNewActivity activity){
        this.dialogListener = dialogListener;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The views change before the dismissals, so the main layout is already visible when the
        // dialogs close.
        activity.setPwdView.setVisibility(View.GONE);
        activity.layout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        activity.setPwdDialog.dismiss();
    }
}
