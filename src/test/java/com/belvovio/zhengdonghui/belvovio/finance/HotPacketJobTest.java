/*
 * Gives a logged-in user an investment, sets that investment's time to the server's activity start
 * time, and then opens MainActivity from the splash. It waits for the web view MainActivity
 * starts. The page must carry the title "activity", isact "1", and a URL ending in the hotpacket
 * path with the user's uid read from the server state.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N11: the hot-packet activity page the home tab opens for a user who has invested during the activity. */
@RunWith(RobolectricTestRunner.class)
public class HotPacketJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void investorDuringTheActivityGetsItsPage() {
        String user = MoneyTestSupport.login(5000, true, true);
        // The 1000 investment in "storage" gives the user a record that the next step can move
        // into the activity's period.
        RecordsTestSupport.invest(user, "storage", "storage", 1000);
        // withState works on the stub server's state directly: it moves every one of the user's
        // investments to startTime and returns the uid the URL must end with.
        int uid = PlatformServer.withState(st -> {
            st.invests(st.userByName(user)).forEach(i -> i.time = st.startTime); // inside the activity's days
            return st.userByName(user).uid;
        });
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "SplashActivity")).setup().get();
        Intent[] page = new Intent[1];
        // Other started intents are consumed and skipped; polling stops at the first intent aimed
        // at WebViewActivity.
        MoneyTestSupport.waitFor(() -> (page[0] = shadowOf(a).getNextStartedActivity()) != null
                && page[0].getComponent() != null && page[0].getComponent().getClassName().equals(WebViewActivity.class.getName()));
        assertEquals("activity", page[0].getStringExtra("title"));
        assertEquals("1", page[0].getStringExtra("isact"));
        // Only the URL's end is checked, so the host in front of the hotpacket path does not
        // matter.
        assertEquals(true, page[0].getStringExtra("url").endsWith("/h5/hotpacket?uid=" + uid));
    }
}
