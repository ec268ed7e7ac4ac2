/*
 * Button handler for a dialog tied to GestureResetActivity's reset handler. Any button dismisses
 * the dialog and closes the reset screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.DialogInterface;

class GestureResetDialogClickListener implements DialogInterface.OnClickListener {
    final GestureResetActivity.ResetHandler resetDialog;
    final GestureResetActivity activity;

    GestureResetDialogClickListener(GestureResetActivity.ResetHandler handler, GestureResetActivity activity) {
        this.resetDialog = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // window that is going away.
        dialog.dismiss();
        activity.finish();
    }
}
