/*
 * Groups Logcat output under fixed tags so each kind of message can be filtered on its own; each
 * tag is paired with a constant flag that gates its method. The topic methods (thread, refresh,
 * crash and so on) log at info level, and some append the current thread name. v, d, i, w and e
 * share one generic tag, and the word-named aliases only forward to them. Stopwatch is a separate
 * helper that measures wall-clock time between start and stop and formats it in seconds.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

/**
 * 调试log，用tag把log分组过滤
 * 结束调试时设置为false即可
 */
public class DebugLog {

    private static final String threadTag = "SHOWTHREAD";//线程名打印TAG
    private static final boolean threadLogEnabled = true;//false关闭打印

    /**
     * The thread name is appended with no separator, so the message "load in " on the main thread
     * logs "load in main".
     */
    public static final void logThread(String msg) {
        if (threadLogEnabled) {
            Log.i(threadTag, msg + Thread.currentThread().getName());
        }
    }

    private static final String refreshTag = "SHOWREFRESH";
    private static final boolean refreshLogEnabled = true;//false关闭打印

    /**
     * Same pattern as logThread, but with "---" between message and thread name, e.g.
     * "done---main".
     */
    public static final void logRefresh(String msg) {
        if (refreshLogEnabled) {
            Log.i(refreshTag, msg + "---" + Thread.currentThread().getName());
        }
    }

    private static final String crashTag = "SHOWRcrash";
    private static final boolean crashLogEnabled = true;//false关闭打印

    public static final void logCrash(String msg) {
        if (crashLogEnabled) {
            Log.i(crashTag, msg + "---" + Thread.currentThread().getName());
        }
    }

    private static final String jsonTag = "SHOW_JSON";
    private static final boolean jsonLogEnabled = true;//false关闭打印

    /**
     * logJson, logId and logError put a five-dash separator before the thread name instead.
     */
    public static final void logJson(String msg) {
        if (jsonLogEnabled) {
            Log.i(jsonTag, msg + "-----" + Thread.currentThread().getName());
        }
    }

    private static final String idTag = "SHOW_ID";
    private static final boolean idLogEnabled = true;//false关闭打印

    public static final void logId(String msg) {
        if (idLogEnabled) {
            Log.i(idTag, msg + "-----" + Thread.currentThread().getName());
        }
    }

    private static final String errorTag = "SHOW_ERROR";
    private static final boolean errorLogEnabled = true;//false关闭打印

    public static final void logError(String msg) {
        if (errorLogEnabled) {
            Log.i(errorTag, msg + "-----" + Thread.currentThread().getName());
        }
    }

    private static final String tranTag = "SHOW_TRAN";
    private static final boolean tranLogEnabled = true;//false关闭打印

    /**
     * From here on, the topic methods log the message alone, without the thread name.
     */
    public static final void logTran(String msg) {
        if (tranLogEnabled) {
            Log.i(tranTag, msg);
        }
    }

    private static final String netTag = "SHOW_NET";
    private static final boolean netLogEnabled = true;//false关闭打印

    public static final void logNet(String msg) {
        if (netLogEnabled) {
            Log.i(netTag, msg);
        }
    }

    private static final String timingTag = "SHOW_TIMING";
    private static final boolean timingLogEnabled = true;//false关闭打印

    public static final void logTiming(String msg) {
        if (timingLogEnabled) {
            Log.i(timingTag, msg);
        }
    }


    private static final String lifeTag = "SHOW_LIFE";
    private static final boolean lifeLogEnabled = true;//false关闭打印

    public static final void logLife(String msg) {
        if (lifeLogEnabled) {
            Log.i(lifeTag, msg);
        }
    }

    private static final String testTag = "SHOW_TEST";
    private static final boolean testLogEnabled = true;//false关闭打印

    public static final void logTest(String msg) {
        if (testLogEnabled) {
            Log.i(testTag, msg);
        }
    }

    private static final String loginTag = "SHOW_LOGIN";
    private static final boolean loginLogEnabled = true;//false关闭打印

    public static final void logLogin(String msg) {
        if (loginLogEnabled) {
            Log.i(loginTag, msg);
        }
    }

    /**
     * Shared by v, d, i, w and e and by every alias below; logEnabled switches all of them
     * together.
     */
    private static final String tag = "SHOW_LOG";
    private static final boolean logEnabled = true;//false关闭打印

    public static final void v(String msg) {
        if (logEnabled) {
            Log.v(tag, msg);
        }
    }

    public static final void d(String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static final void i(String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static final void w(String msg) {
        if (logEnabled) {
            Log.w(tag, msg);
        }
    }

    public static final void e(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Aliases map onto levels: verbose and trace go to v; debug, log and print go to d; info and
     * notice go to i; warn goes to w; error goes to e.
     */
    public static final void verbose(String msg) { v(msg); }

    public static final void trace(String msg) { v(msg); }

    public static final void debug(String msg) { d(msg); }

    public static final void log(String msg) { d(msg); }

    public static final void print(String msg) { d(msg); }

    public static final void info(String msg) { i(msg); }

    public static final void notice(String msg) { i(msg); }

    public static final void warn(String msg) { w(msg); }

    public static final void error(String msg) { e(msg); }

    /**
     * 计时工具
     *
     */
    public static class Stopwatch {
        /**
         * Times come from System.currentTimeMillis. The synchronized methods let start, stop and
         * describe be called from different threads without interleaving.
         */
        private long startTime;

        private long endTime;

        /**
         * 开始
         */
        public synchronized void start() {
            // Only records the start; any earlier endTime is kept until stop runs again.
            startTime = System.currentTimeMillis();
        }

        /**
         * 结束
         */
        public synchronized void stop() {
            endTime = System.currentTimeMillis();
        }

        /**
         * 描述
         */
        public synchronized String describe(String msg) {
            // Converts milliseconds to seconds as a float: start 1000 and end 3500 give
            // "msg耗时2.5秒". If stop has not run since start, endTime is older than startTime (0 if
            // never set) and the result is negative.
            return msg + "耗时" + ((endTime - startTime) / 1000f) + "秒";
        }
    }
}
