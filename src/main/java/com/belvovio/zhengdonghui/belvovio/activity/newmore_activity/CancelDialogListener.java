/*
 * Closes the hotline dialog when Cancel is pressed. The which argument is ignored, so any button
 * routed here only dismisses the dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final CallHotlineListener parent;

    CancelDialogListener(CallHotlineListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
