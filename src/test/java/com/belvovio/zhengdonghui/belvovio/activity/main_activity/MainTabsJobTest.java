/*
 * Tests the main screen: tab switching and which fragment is current, the login round trip for the
 * account tab, exiting with a double Back, recreation, the version check after the splash, the
 * home tab's featured product, the finance lists and the transfer zone's sorting. Helpers build
 * MainActivity with the header keys stored, return the simple class name of the next started
 * activity, and read the transfer zone's first row. Tests read MainActivity's package-visible
 * fields (currentFragment, the three fragments, version) directly. They poll with
 * TestSupport.waitFor because server replies arrive asynchronously.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03 main screen and its tabs, J04 home tab, J05 finance tab (J06 account tab: finance.AccountTabJobTest). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** MainActivity as its opener starts it, after the splash has stored the server's key pair. */
    static MainActivity main(String from) {
        // Stores the key pair first, because the screen's requests use it as soon as setup() runs.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    static String opened(MainActivity a) {
        // Idling first lets posted click handlers start their activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, so
        // ".activity.login_activity.LoginActivity" becomes "LoginActivity"; null means nothing was
        // started.
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J03: tabs switch fragments; a return with "from" picks the tab; the account tab asks a logged-out user to log in (request 11) and shows after it; Back twice exits. */
    @Test
    public void tabsLoginForAccountAndDoubleBackExit() {
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from", "GuideActivity")).setup();
        MainActivity a = c.get();
        // newIntent goes through onNewIntent: from set to prolist picks the finance tab, and from
        // set to index goes back home.
        c.newIntent(new Intent().putExtra("from", "prolist"));
        // Idling lets the posted fragment switch run before currentFragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a.financeFragment, a.currentFragment);
        c.newIntent(new Intent().putExtra("from", "index"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a.homeFragment, a.currentFragment);
        a.findViewById(R.id.rbTzlc).performClick();
        assertSame(a.financeFragment, a.currentFragment);
        a.findViewById(R.id.rbWdzh).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("LoginActivity", login.intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(11, login.requestCode);
        // While logged out, the account tab does not switch: finance stays current until login
        // returns.
        assertSame(a.financeFragment, a.currentFragment);
        // the login screen logs in and returns OK: the account tab shows
        MoneyTestSupport.login(0, false, false);
        shadowOf(a).receiveResult(login.intent, android.app.Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a.accountFragment, a.currentFragment);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only shows the toast; the second one finishes the screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /** J03: a main screen recreated (rotation) before the finance and account tabs were opened shows home and still switches tabs. */
    @Test
    public void recreatedBeforeTheOtherTabsWereOpened() {
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "index")).setup();
        // Waiting until the server reports itself idle means no home-tab request is still in
        // flight when the screen is recreated.
        TestSupport.waitFor(() -> PlatformServer.isIdle(300));
        // recreate destroys and rebuilds the activity before the finance and account fragments
        // were ever created; the tab switch must still work.
        MainActivity a = c.recreate().get();
        assertSame(a.homeFragment, a.currentFragment);
        a.findViewById(R.id.rbTzlc).performClick();
        assertSame(a.financeFragment, a.currentFragment);
    }

    /** J03 (N06): coming from the splash, a newer version on the server brings the update dialog; the same version does not. */
    @Test
    public void versionCheckFromSplash() {
        MainActivity same = main("SplashActivity");
        // version is set once the check has answered; since it matches the app, no update dialog
        // appears.
        TestSupport.waitFor(() -> same.version != null);
        assertEquals(0, updateDialogs());
        // A higher latest version triggers the dialog; the finally restores "1.0" so later tests
        // see none.
        PlatformServer.setLatestVersion("9.9");
        try {
            MainActivity a = main("SplashActivity");
            TestSupport.waitFor(() -> updateDialogs() == 1);
            assertEquals("9.9", a.version.getVersion());
        } finally {
            PlatformServer.setLatestVersion("1.0");
        }
    }

    static long updateDialogs() {
        // Counts only AlertDialogs still showing that carry the update message, so other or
        // dismissed dialogs are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && "检测到最新版本，请及时更新！".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    /** J04: the home tab shows the server's featured product; its button opens the product screen for its type; messages need a login. */
    @Test
    public void homeFeaturedProductAndMessages() {
        MainActivity a = main("SplashActivity");
        // The button text shows that the featured product has loaded.
        TestSupport.waitFor(() -> text(a, R.id.third_home_txt13).equals("立即抢购"));
        String name = text(a, R.id.third_home_txt1);
        assertEquals("+1.0%", text(a, R.id.third_home_txt9));
        a.findViewById(R.id.third_home_btn).performClick();
        Intent product = shadowOf(a).getNextStartedActivity();
        String type = product.getStringExtra("type");
        assertEquals(name, PlatformServer.withState(st -> st.product(product.getStringExtra("id")).name));
        // The expected screen follows from the type extra: "stepup" expects MonthRoseActivity, any
        // of storage, rookie or vip_storage expects FinanceFengActivity, and an unlisted type
        // expects FinanceDebtActivity.
        assertTrue(product.getComponent().getClassName(), product.getComponent().getClassName().endsWith(
                type.equals("invest") ? "FinanceFixedActivity" : type.equals("stepup") ? "MonthRoseActivity"
                        : type.equals("transfer") ? "FinanceTransferActivity" : type.matches("storage|rookie|vip_storage")
                        ? "FinanceFengActivity" : "FinanceDebtActivity"));
        a.findViewById(R.id.index_msg).performClick();
        assertEquals("LoginActivity", opened(a));
    }

    /** J05: the finance tab lists the server's products by group and opens each group's screen; the transfer zone opens a transfer. */
    @Test
    public void financeListsAndTransferZone() {
        MainActivity a = main("SplashActivity");
        a.findViewById(R.id.rbTzlc).performClick();
        // listview5 is null until the finance fragment has inflated, hence the null check inside
        // the poll.
        TestSupport.waitFor(() -> a.findViewById(R.id.listview5) != null
                && ((ListView) a.findViewById(R.id.listview5)).getAdapter().getCount() > 0);
        ListView stepup = (ListView) a.findViewById(R.id.listview5);
        stepup.performItemClick(null, 0, 0);
        Intent month = shadowOf(a).getNextStartedActivity();
        assertTrue(month.getComponent().getClassName().endsWith("MonthRoseActivity"));
        assertEquals("stepup", PlatformServer.withState(st -> st.product(month.getStringExtra("id")).line));
        ListView storage = (ListView) a.findViewById(R.id.listview3);
        // The clicked position equals the number of storage products; for example, with 3 of them,
        // position 3 must hold a fixed product, as asserted below.
        storage.performItemClick(null, PlatformServer.withState(st -> st.line("storage").size()), 0);
        Intent fixed = shadowOf(a).getNextStartedActivity();
        assertTrue(fixed.getComponent().getClassName().endsWith("FinanceFixedActivity"));
        assertEquals("fixed", PlatformServer.withState(st -> st.product(fixed.getStringExtra("id")).line));

        SegmentTabLayout tabs = (SegmentTabLayout) a.findViewById(R.id.tablayout01);
        tabs.setCurrentTab(1);
        // Advancing 500 ms of virtual time lets work delayed by the segment switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> a.findViewById(R.id.finance_boand_listview) != null
                && ((ListView) a.findViewById(R.id.finance_boand_listview)).getAdapter().getCount() > 2);
        ListView transfers = (ListView) a.findViewById(R.id.finance_boand_listview);
        transfers.performItemClick(null, 1, 0);
        Intent transfer = shadowOf(a).getNextStartedActivity();
        assertTrue(transfer.getComponent().getClassName().endsWith("FinanceTransferActivity"));
        assertEquals("transfer", PlatformServer.withState(st -> st.product(transfer.getStringExtra("id")).line));
    }

    /** J05: the transfer zone sorts by progress, and by term ascending then descending. */
    @Test
    public void transferZoneSorts() {
        MainActivity a = main("SplashActivity");
        a.findViewById(R.id.rbTzlc).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.tablayout01) != null);
        ((SegmentTabLayout) a.findViewById(R.id.tablayout01)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> a.findViewById(R.id.finance_boand_listview) != null && first(a) != null);
        // rb03 sorts by progress, which puts B first.
        a.findViewById(R.id.finance_boand_rb03).performClick();
        TestSupport.waitFor(() -> "转让标B".equals(first(a)));
        a.findViewById(R.id.finance_boand_rb02).performClick();
        TestSupport.waitFor(() -> "转让标A".equals(first(a)));
        long asc = System.currentTimeMillis();
        // The second click on rb02 must come after the throttle interval in real time, or it is
        // ignored and the order stays ascending.
        TestSupport.waitFor(() -> System.currentTimeMillis() - asc > ThrottledClickListener.CLICK_INTERVAL_MS + 100);
        a.findViewById(R.id.finance_boand_rb02).performClick();
        TestSupport.waitFor(() -> "转让标B".equals(first(a)));
    }

    /** J05: after the main screen is recreated (turned, or restored by the system), the finance tab's transfer zone still loads. */
    @Test
    public void transferZoneAfterRecreate() {
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "SplashActivity")).setup();
        c.get().findViewById(R.id.rbTzlc).performClick();
        TestSupport.waitFor(() -> c.get().findViewById(R.id.listview5) != null);
        MainActivity a = c.recreate().get();
        // Going home and back to finance re-adds the finance fragment after recreation, before the
        // transfer tab is selected.
        a.findViewById(R.id.rbHcyd).performClick();
        a.findViewById(R.id.rbTzlc).performClick();
        ((SegmentTabLayout) a.findViewById(R.id.tablayout01)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> a.findViewById(R.id.finance_boand_listview) != null && first(a) != null);
    }

    /** Name on the transfer zone's first row, null while it is empty. */
    static String first(MainActivity a) {
        ListView list = (ListView) a.findViewById(R.id.finance_boand_listview);
        // Two items or fewer means no data row, so null is returned; otherwise txt1 of position 1
        // is read.
        return list.getAdapter().getCount() > 2 ? ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt1)).getText().toString() : null;
    }
}
