/*
 * Dialog button handler that just dismisses the dialog whose button was pressed, taking no further
 * action on the update.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    private final VersionUpdater updater;

    DismissClickListener2(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
