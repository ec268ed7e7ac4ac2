/*
 * Turns message codes sent for a VersionUpdater into UI actions on the thread that owns the
 * handler. Code 1 opens the update dialog, while codes 2 and 3 show a failure toast and then
 * reopen MainActivity through openMainActivity.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler{
	final VersionUpdater updater;
	final Context context;

    UpdateHandler(VersionUpdater updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The case numbers match MSG_SHOW_UPDATE, MSG_FETCH_FAILED and MSG_DOWNLOAD_FAILED in
        // VersionUpdater; any other code is ignored.
        switch (msg.what) {
            case 3: // 下载失败
                Toast.makeText(context.getApplicationContext(), "\u4e0b\u8f7d\u65b0\u7248\u672c\u5931\u8d25", Toast.LENGTH_SHORT).show();
                updater.openMainActivity();
                break;
            case 2: // 获取更新信息失败
                Toast.makeText(context.getApplicationContext(), "\u83b7\u53d6\u670d\u52a1\u5668\u66f4\u65b0\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                updater.openMainActivity();
                break;
            case 1: // 显示更新提示
                updater.showUpdateDialog();
                break;
        }

    }
}
