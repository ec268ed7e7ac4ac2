/*
 * Background thread for an app update: downloads the file at the updater's version URL with
 * progress shown in the dialog, then installs it and dismisses the dialog. A null file or any
 * exception instead sends a Message with what 3 to updater.handler.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.app.ProgressDialog;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.lib.FileDownloader;

import java.io.File;

class DownloadThread extends Thread {
    private final VersionUpdater updater;
    private final ProgressDialog progressDialog;

    DownloadThread(VersionUpdater updater, ProgressDialog progressDialog) {
        this.updater = updater;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            File file = FileDownloader.downloadFile(updater.version.getUrl(), progressDialog);
            // The three-second pause sits inside the try, so an interruption here is treated like
            // a failed download.
            sleep(3000);
            if (file == null) {
                Message msg = new Message();
                msg.what = 3;
                updater.handler.sendMessage(msg);
            } else {
                updater.installApk(file);
                progressDialog.dismiss(); // 结束掉进度条对话框
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 3;
            updater.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
