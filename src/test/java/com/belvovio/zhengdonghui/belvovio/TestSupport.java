package com.belvovio.zhengdonghui.belvovio;

import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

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

    /** Runs the steps with platform.api3 on a closed port, so that the v3 requests they start fail as with no network. */
    public static void offline(Runnable steps) {
        String api = System.getProperty("platform.api3");
        System.setProperty("platform.api3", "http://127.0.0.1:1/api/v3/");
        try {
            steps.run();
        } finally {
            System.setProperty("platform.api3", api);
        }
    }

    /** Gives the screen's own request queue a network on which requests to that path fail as with no network; the others go through. */
    public static void cutOff(Object screen, String path) {
        Network net = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            if (request.getUrl().contains(path)) {
                throw new NoConnectionError();
            }
            return net.performRequest(request);
        });
        queue.start();
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("requestQueue");
            f.setAccessible(true);
            f.set(screen, queue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while a full-screen loading dialog (DialogHelper's animation) is showing. */
    public static boolean loadingShown() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.image_View) != null);
    }

    /**
     * A @Rule for every job test: after the test, lets the replies still on their way arrive and be
     * handled, so that none reaches the next test's screens.
     */
    public static TestRule settle() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    waitFor(() -> PlatformServer.isIdle(300));
                }
            }
        };
    }
}
