/*
 * Does the crash report work off the crashing thread. It prepares a Looper so a Toast can be
 * shown, collects device info before saving so that the log includes it, and then loops so the
 * toast keeps being processed.
 */
package com.belvovio.zhengdonghui.belvovio.crash;

import android.os.Looper;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class CrashToastThread extends Thread {
    final CrashHandler owner;
    final Throwable throwable;

    CrashToastThread(CrashHandler owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        DebugLog.log("---------");
        Looper.prepare();
        Toast.makeText(owner.context, "很抱歉，手机出现异常，即将推出。我们已经收集了错误信息并且会尽快修复。",
                Toast.LENGTH_SHORT).show();
        // 收集设备参数信息
        owner.collectDeviceInfo(owner.context);
        owner.saveCrashLog(throwable);
        Looper.loop();
    }
}
