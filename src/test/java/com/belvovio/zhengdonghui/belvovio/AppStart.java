/*
 * Drives the first launch under Robolectric, where no activity starts by itself: each screen is
 * built from the intent the previous one queued. The splash screen is started from a launcher
 * intent. The test then waits until the server's header key is saved and advances the clock until
 * splash queues the guide. It pages the guide to its end, closes it, and checks the intent and
 * stored flag it leaves. MainActivity is then built from that intent and switched from its home
 * tab to the finance tab. show, texts and collect walk the visible view tree and print every
 * non-empty TextView, giving a readable trace of each screen.
 */
package com.belvovio.zhengdonghui.belvovio;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.GuideActivity;
import com.belvovio.zhengdonghui.belvovio.activity.SplashActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: `mvn -B -q test -Dtest=AppStart`. Starts the replacement server, then the
 * launcher activity on a fresh install, through the first-run guide to the main screen, printing
 * what each screen shows. Also the test of J01/J02's first-run route (StartJobTest runs it with the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * After the test, waits for the server to go quiet so that late replies are not handled by
     * another test's activities.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void freshInstallRunsSplashGuideMain() {
        // server() starts the server only once per JVM and returns its address; it must come
        // before the first activity sends requests.
        System.out.println("== server replacement at " + TestSupport.server());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so its requests are already
        // sent when the wait below begins.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // the timestamp/keys reply, the start image and refresh requests
        TestSupport.waitFor(() -> !AppPrefs.getHeaderKeys(splash).get("key").isEmpty());
        // The saved key must be exactly the server's constant; any other value means the reply
        // came from elsewhere or was stored wrongly.
        assertEquals(PlatformServer.HEADER_KEY, AppPrefs.getHeaderKeys(splash).get("key"));
        show("SplashActivity", splash);
        // Moves the paused main looper's clock on by 3 s so that tasks posted with delays up to
        // that time run; the check below expects splash to have queued its next activity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity takes the intent off the queue, so a second call would return the
        // next one or null.
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opened nothing", toGuide);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        show("GuideActivity (page 1 of " + pager.getAdapter().getCount() + ")", guide);
        // Passing false skips the scroll animation, so the last page is current at once; the idle
        // call below lets the pager lay it out before it is printed.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        show("GuideActivity (last page)", guide);
        guide.findViewById(R.id.btn_close_guide).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("GuideActivity", toMain.getStringExtra("from"));
        // The default "" makes this fail if closing the guide never wrote the flag.
        assertEquals("false", guide.getSharedPreferences("my_pref", 0).getString("guide_activity", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // home tab: posters, featured product, messages
        TestSupport.waitFor(() -> texts(main.findViewById(R.id.main_content)).contains("立即抢购"));
        // One more simulated second lets delayed or animated views finish before the home tab is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("MainActivity (home tab)", main);
        main.findViewById(R.id.rbTzlc).performClick();
        // Waits for both conditions: the tab switch must have installed FinanceFragment, and that
        // fragment must have become visible.
        TestSupport.waitFor(() -> main.currentFragment.isVisible() && main.currentFragment.getClass().getSimpleName().equals("FinanceFragment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("MainActivity (finance tab)", main);
    }

    /**
     * Prints the title, then each text found under the window's decor view on its own indented
     * line, in depth-first order.
     */
    static void show(String title, Activity a) {
        System.out.println("== " + title);
        for (String t : texts(a.getWindow().getDecorView())) {
            System.out.println("   " + t);
        }
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view is
        // skipped together with everything below it.
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            // Newlines become spaces so that each text prints on one line; blank texts are dropped
            // after trimming.
            String t = ((TextView) v).getText().toString().replace('\n', ' ').trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Inside a ViewPager only the child whose left edge equals the pager's scrollX is
            // visited. For example, with 480-pixel pages and scrollX 960, only the page at left
            // 960 is collected, and the neighbour pages the pager keeps off screen are ignored.
            for (int i = 0; i < g.getChildCount(); i++) {
                // of a pager, only the page on screen
                if (!(g instanceof ViewPager) || g.getChildAt(i).getLeft() == g.getScrollX()) {
                    collect(g.getChildAt(i), out);
                }
            }
        }
    }
}
