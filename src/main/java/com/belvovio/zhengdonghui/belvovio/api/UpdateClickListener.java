/*
 * Dialog button handler that logs the choice and starts the update download through
 * VersionUpdater.downloadUpdate; it does not dismiss the dialog itself.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.DialogInterface;
import android.util.Log;

class UpdateClickListener implements DialogInterface.OnClickListener {
    private final VersionUpdater updater;

    UpdateClickListener(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("hcyd", "下载apk,更新");
        updater.downloadUpdate();
    }
}
