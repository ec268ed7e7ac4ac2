/*
 * Runs a local SMTP server on a free loopback port and points the crash mail at it through the
 * crash.smtp.host and crash.smtp.port system properties. The server keeps each received mail in
 * inbox as its decoded subject plus the text of every part. Tests crash a thread or fail a login,
 * then poll inbox with mailed until one mail holds all the expected fragments. The server and
 * properties are set once before all tests and cleared after them. unsentLogIsKept changes the
 * port and restores it in finally. appEndsAfterTheLogIsMailed swaps the default uncaught handler
 * and re-inits CrashHandler afterwards, so later tests still see it installed.
 */
package com.belvovio.zhengdonghui.belvovio.crash;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.subethamail.smtp.server.SMTPServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.net.InetAddress;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** N04: the crash handler's log mail and ErrorReporter's error mail reach the SMTP server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class CrashMailJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    /**
     * A copy-on-write list because the SMTP handler thread appends while the test thread iterates
     * over it in mailed.
     */
    static final List<String> inbox = new CopyOnWriteArrayList<>();
    static SMTPServer smtp;

    @BeforeClass
    public static void servers() {
        TestSupport.server();
        // Port 0 lets the server take any free port, which getPortAllocated reads back. Each mail
        // passes through slowly before it is added, so a slow mail holds up the server's
        // acceptance.
        smtp = SMTPServer.port(0).bindAddress(InetAddress.getLoopbackAddress())
                .messageHandler((ctx, from, to, data) -> inbox.add(slowly(text(data)))).build();
        smtp.start();
        // Points the crash mail at this server for every test in the class.
        System.setProperty("crash.smtp.host", "127.0.0.1");
        System.setProperty("crash.smtp.port", String.valueOf(smtp.getPortAllocated()));
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("crash.smtp.host");
        System.clearProperty("crash.smtp.port");
        smtp.stop();
    }

    /** Subject and the text of every part (the attached log included), decoded. */
    static String text(byte[] data) {
        try {
            // Parses the raw bytes as a MIME message. On any failure the exception's text is
            // stored instead, so the handler never throws and inbox still records the arrival.
            MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data));
            return m.getSubject() + "\n" + partText(m);
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** A mail about a crash marked "crash-slow-" takes the server two seconds to accept. */
    static String slowly(String mail) {
        // The sleep runs inside the message handler before the mail is added, so for two seconds
        // the sender waits and the mail is not yet in inbox.
        if (mail.contains("crash-slow-")) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return mail;
    }

    /**
     * Multiparts recurse with a newline after each part, and strings are returned as they are. Any
     * other content is read as a UTF-8 stream behind its file name, so a check such as ".log" can
     * match the attachment's name.
     */
    static String partText(Part p) throws Exception {
        Object c = p.getContent();
        if (c instanceof Multipart) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ((Multipart) c).getCount(); i++) {
                sb.append(partText(((Multipart) c).getBodyPart(i))).append('\n');
            }
            return sb.toString();
        }
        if (c instanceof String) {
            return c.toString();
        }
        return (p.getFileName() == null ? "" : p.getFileName() + "\n")
                + new String(((java.io.InputStream) c).readAllBytes(), "UTF-8");
    }

    /**
     * True only when a single mail contains every fragment; with no fragments any mail matches,
     * and with an empty inbox the result is false.
     */
    static boolean mailed(String... parts) {
        for (String m : inbox) {
            boolean all = true;
            for (String s : parts) {
                all &= m.contains(s);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The app installs its crash handler at start; a crash on any thread is logged with the device info and mailed with the log attached. */
    @Test
    public void crashOnAThreadIsLoggedAndMailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same instance as the default handler shows it was installed when the application
        // started.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The nanoTime suffix keeps the cause unique, since all tests share one inbox.
        String cause = "crash-job-" + System.nanoTime();
        Thread t = new Thread(() -> {
            throw new IllegalStateException(cause);
        });
        t.start();
        t.join();
        // Waits for any mail naming the cause, then checks that it carries the log name, device
        // info and exception together.
        TestSupport.waitFor(() -> mailed(cause));
        assertTrue(mailed("crash-", ".log", "versionName=", "IllegalStateException: " + cause));
        assertEquals("很抱歉，手机出现异常，即将推出。我们已经收集了错误信息并且会尽快修复。", ShadowToast.getTextOfLatestToast());
    }

    /** The crash is handed on to the default handler, which ends the app, only once the log's mail has gone out. */
    @Test
    public void appEndsAfterTheLogIsMailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cause = "crash-slow-" + System.nanoTime();
        AtomicBoolean mailedFirst = new AtomicBoolean();
        // This handler records whether the slow mail was already in inbox when the crash was
        // handed on. Because the server holds that mail for two seconds, true means the handing on
        // waited for the send. init runs after the swap, the order this test relies on.
        Thread.setDefaultUncaughtExceptionHandler((th, e) -> mailedFirst.set(mailed(cause)));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Thread t = new Thread(() -> {
                throw new IllegalStateException(cause);
            });
            t.start();
            t.join();
        } finally {
            // Clears the swapped handler and re-inits CrashHandler, so the identity check in the
            // first test holds whatever order the tests run in.
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        }
        assertTrue(mailedFirst.get());
    }

    /** A log mail that can't be sent leaves the log file in place. */
    @Test
    public void unsentLogIsKept() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cause = "crash-kept-" + System.nanoTime();
        // Port 1 gives the mail nothing to connect to, so the send fails.
        System.setProperty("crash.smtp.port", "1");
        try {
            Thread t = new Thread(() -> {
                throw new IllegalStateException(cause);
            });
            t.start();
            t.join();
            // Waits until no LogMailThread is alive, meaning the send attempt is over, before the
            // port is restored and the logs are read.
            TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(th -> th instanceof LogMailThread));
        } finally {
            System.setProperty("crash.smtp.port", String.valueOf(smtp.getPortAllocated()));
        }
        // listFiles returns null when the directory is missing, which the assertion treats as
        // failure.
        File[] logs = new File(CrashHandler.logDir).listFiles();
        assertTrue(logs != null && Arrays.stream(logs).anyMatch(f -> {
            try {
                return new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(cause);
            } catch (IOException e) {
                return false;
            }
        }));
    }

    /** A failed login shows the server's message and mails it through ErrorReporter. */
    @Test
    public void loginErrorIsMailed() {
        // Registers the user with password abc123, so the password typed below is wrong.
        PlatformServer.addUser("13700009401", "abc123", "112233", 0);
        // Saves PlatformServer's header pair as the device pair for the login request.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", "MainActivity")).setup().get();
        ((EditText) a.findViewById(R.id.login_et1)).setText("13700009401");
        ((EditText) a.findViewById(R.id.login_et2)).setText("wrong1");
        a.findViewById(R.id.login_loginbtn).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        // The error mail must carry the exact toast text after the marker.
        TestSupport.waitFor(() -> mailed("Error", "相关信息:" + shown));
    }
}
