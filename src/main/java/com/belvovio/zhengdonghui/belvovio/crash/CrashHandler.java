/*
 * Installs itself as the default uncaught-exception handler and, on a crash, shows a toast, writes
 * device details and the stack trace to a log file under external storage, and mails that file.
 * uncaughtException calls handleException, which starts a CrashToastThread; that thread calls
 * collectDeviceInfo and then saveCrashLog, which after writing the file calls sendCrashLog, and
 * sendCrashLog starts a LogMailThread and records it in mailThread. handleException waits one
 * second, joins the mail thread if one is recorded by then, and control then passes to the
 * previously installed handler. LogMailThread calls back into buildMessagePart to assemble the
 * mail body. init must run before any crash, because context is needed for the toasts and package
 * info.
 */
package com.belvovio.zhengdonghui.belvovio.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.events.BaseEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

// 捕获崩溃异常，保存日志文件并通过邮件发送
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Set by init and read from the toast thread for the Toast and collectDeviceInfo.
     */
    Context context;

    private static CrashHandler instance;
    /**
     * The handler that was installed before init, kept so that crashes still reach it after this
     * one has run.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Evaluated once when the class loads, from the external storage root; logDir nests temp/Log
     * inside it.
     */
    public static final String rootDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "appfiles" + File.separator + "" + File.separator;
    public static final String logDir = CrashHandler.rootDir + "temp"
            + File.separator + "Log" + File.separator;

    // The crash log's mail, started on the toast thread.
    private volatile Thread mailThread;

    private long lastCrashTime;
    private static final long minCrashInterval = 15 * 1000;

    private boolean isCrashIntervalElapsed() {
        boolean ret = false;

        long curTime = System.currentTimeMillis();
        long delta = curTime - lastCrashTime;
        DebugLog.log("time since last crash:" + delta);
        if (delta > minCrashInterval) {
            ret = true;
            lastCrashTime = System.currentTimeMillis();
        }
        return ret;
    }

    /**
     * Creates the single handler lazily under the class lock and registers it with EventBus
     * exactly once, at creation.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                    EventBus.getDefault().register(instance);
                    instance.lastCrashTime = System.currentTimeMillis()
                            - minCrashInterval; // 设置初始时间
                }
            }
        }
        return instance;
    }

    /**
     * Gives the EventBus registration in getInstance a subscriber method; every BaseEvent is
     * received and ignored.
     */
    public void onEventMainThread(BaseEvent event) {
    }

    // 用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private CrashHandler() {
    }

    public void init(Context con) {
        context = con;
        // Without this guard, a second init call would save this handler as its own default, and
        // uncaughtException would then call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // handleException never sets its result to true, so whenever a previous handler was saved
        // it always receives the crash after the report work.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        boolean ret = false;
        // A null throwable skips the toast, the save and the wait entirely.
        if (ex != null) {
            if (!ret) {
                CrashToastThread thread = new CrashToastThread(this, ex);
                thread.start();
                try {
                    // The one-second pause gives the toast thread time to show its message and
                    // save the log; the join only happens if sendLogByEmail has already recorded
                    // the mail thread within that second.
                    Thread.sleep(1000);
                    // The default handler ends the app, so the log's mail is let finish first
                    // (unless the crash is on that mail's own thread).
                    if (mailThread != null && mailThread != Thread.currentThread()) {
                        mailThread.join();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal text "null" so the map never
                // holds a null value.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads every declared static field of Build by reflection; a field whose value is null
        // throws on toString, and the catch skips just that field. The map is reused across
        // crashes, so later calls overwrite the same keys.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 日志文件名，保存失败时为 null
     */
    String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        // One key=value line per entry, in HashMap order, which is unspecified.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);

        // The full trace goes first, then the loop prints each cause from getCause on its own
        // until it reaches null.
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);

        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name has the form crash-yyyy-MM-dd_HH-mm-ss-<epoch millis>.log; the millisecond
            // part keeps two crashes within the same second from sharing a file.
            fileName = "crash-" + time + "-" + timestamp + ".log";
            // The file is written and mailed only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File f = new File(logDir, fileName.toString());
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                String s = sb.toString();
                fos.write(s.getBytes());

                // The bytes were already handed to the stream by write, so the existence check in
                // sendCrashLog finds the file and the mail thread can read it.
                sendCrashLog(fileName);

                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in naming, writing or starting the send makes the method return null.
            fileName = null;

        }
        return fileName;
    }

    /**
     * 开始发送
     */
    private void sendCrashLog(String filename) {
        String logFile = logDir + filename;
        File file = new File(logFile);
        if (!file.exists()) {
            // This toast runs on the toast thread, which has a prepared Looper.
            Toast.makeText(context, "日志文件不存在！", Toast.LENGTH_SHORT).show();
        } else {
            sendLogByEmail(filename);
        }
    }

    /**
     * 通过邮件发送日志文件
     */
    private boolean sendLogByEmail(String atchfileUrl) {
        LogMailThread thread = new LogMailThread(this, atchfileUrl);
        thread.start();
        // Stored after start so that handleException can join it; the method returns false
        // whatever happens.
        mailThread = thread;
        return false;
    }

    final MimeBodyPart buildMessagePart(String text, String atchfileUrl)
            throws Exception {
        MimeBodyPart body = new MimeBodyPart();
        MimeMultipart mp = new MimeMultipart("related");
        {
            MimeBodyPart mbp = null;
            // build the text part
            mbp = new MimeBodyPart();
            String htmlCode = text;
            String contentType = "text/html;charset=utf-8";
            mbp.setContent(htmlCode, contentType);
            mp.addBodyPart(mbp);

            mbp = new MimeBodyPart();
            FileDataSource fileds = new FileDataSource(logDir + atchfileUrl);
            // File.length() is 0 for both a missing file and an empty one, so in either case the
            // mail carries only the text part.
            if (fileds.getFile().length() > 0) {
                mbp.setDataHandler(new DataHandler(fileds));
                mbp.setFileName(fileds.getName());
                mp.addBodyPart(mbp);
            }
        }
        body.setContent(mp);
        return body;
    }
}
