package com.belvovio.zhengdonghui.belvovio;

import android.os.Looper;

import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the job tests: the platform's replacement server, and waiting for its replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the replacement server once per JVM and points platform.api2/api3 at it. Call in @BeforeClass. */
    public static String server() {
        return PlatformServer.start();
    }

    /** Idles the main looper (where Volley delivers replies) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the screen to handle the reply");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
