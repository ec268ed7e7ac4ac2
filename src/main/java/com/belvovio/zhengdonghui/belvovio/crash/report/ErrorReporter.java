/*
 * Static reporting helpers: logException and logError mail a formatted subject and body through
 * MailSender, while showToast shows a short Toast. log and show only forward to logError and
 * showToast. LOG_ENABLED and DEBUG_MODE are compile-time constants set to true, so every path
 * runs.
 */
package com.belvovio.zhengdonghui.belvovio.crash.report;

import android.content.Context;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.crash.mail.MailSender;

public class ErrorReporter {
    private static final boolean LOG_ENABLED = true;
    private static final boolean DEBUG_MODE = true;


    /**
     * 发送邮件,提供异常的code和相关信息
     *
     * @param code
     * @param message
     */
    public static final void logException(String code, String message) {
        if (!LOG_ENABLED)
            return;

        // Each call starts a new mail thread via MailSender, so every reported error produces its
        // own thread and its own mail.
        MailSender.sendMail("异常code", "异常code:" + code + "   相关信息:" + message);
    }

    public static final void logError(String message) {
        if (!LOG_ENABLED)
            return;

        MailSender.sendMail("Error", "相关信息:" + message);
    }

    public static final void showToast(Context context, String message) {
        if (DEBUG_MODE)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static final void log(String message) {
        logError(message);
    }

    public static final void show(Context context, String message) {
        showToast(context, message);
    }




}
