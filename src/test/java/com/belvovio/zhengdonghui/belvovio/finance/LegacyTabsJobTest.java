/*
 * Tests the older finance, account and home tab fragments by hosting each one in a bare
 * AppCompatActivity whose only content is a FrameLayout with the main_content id. host saves the
 * replacement server's header keys, adds the fragment with commitNow and idles the main looper.
 * Each test then waits on TestSupport.waitFor until the server's reply shows on screen, often by
 * searching the view tree with texts. The settle rule runs after every test, so replies from one
 * test's fragment are handled before the next test starts.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.discover_activity.SearchActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07: the older tabs nothing in MainActivity shows any more, each shown in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTabsJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    /**
     * Every test here sends requests to the replacement server, so it must be running before any
     * fragment is hosted.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * For tests that never pause or resume the host: builds a new activity that is already set up,
     * then hosts f in it.
     */
    static AppCompatActivity host(Fragment f) {
        return host(Robolectric.buildActivity(AppCompatActivity.class).setup(), f);
    }

    static AppCompatActivity host(ActivityController<AppCompatActivity> c, Fragment f) {
        // Saved first because commitNow runs the fragment's lifecycle at once, and any request
        // started there needs the keys.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        AppCompatActivity a = c.get();
        FrameLayout root = new FrameLayout(a);
        // The transaction below adds f into the container with this id, and the placeholder test
        // adds its fragment to the same container.
        root.setId(R.id.main_content);
        a.setContentView(root);
        a.getSupportFragmentManager().beginTransaction().add(R.id.main_content, f).commitNow();
        // Runs work posted during the fragment's start, such as the first request, before the test
        // looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Walks the tree depth first and collects the non-empty text of each TextView that isShown
     * reports as visible. A TextView inside a hidden parent is skipped. A tree with no such views
     * gives an empty list.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** AccountFragment2: the old account tab shows the balances the server computed (v2 account). */
    @Test
    public void oldAccountTabShowsBalances() {
        String name = MoneyTestSupport.login(321.5, false, false);
        AppCompatActivity a = host(new AccountFragment2());
        // A balance of 321.5 shows as "￥321.50", so this waits until the formatted reply is on
        // screen.
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.txt5_account)).getText().toString().equals("￥321.50"));
        // The second balance field must match what the server holds for the user, within 0.001.
        assertEquals(PlatformServer.balance(name),
                Double.parseDouble(((TextView) a.findViewById(R.id.txt2_account)).getText().toString()), 0.001);
    }

    /** NewFinanceFragment: the old finance tab lists the products the server offers (invest/enableinvest). */
    @Test
    public void oldFinanceTabListsProducts() {
        AppCompatActivity a = host(new NewFinanceFragment());
        // Takes the name of the server's first "storage" product. If the server offers none, get()
        // throws and the test fails.
        String storage = PlatformServer.withState(st -> st.products.stream()
                .filter(p -> p.line.equals("storage")).findFirst().get().name);
        TestSupport.waitFor(() -> texts(a.getWindow().getDecorView()).contains(storage));
    }

    /** FinanceFragment2 (discover): its search bar opens the search screen. PlaceholderFragment shows its view. */
    @Test
    public void discoverSearchAndPlaceholder() {
        AppCompatActivity a = host(new FinanceFragment2());
        a.findViewById(R.id.discover_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PlaceholderFragment placeholder = new PlaceholderFragment();
        // The placeholder is added through the activity's framework fragment manager, not the
        // support one.
        a.getFragmentManager().beginTransaction().add(R.id.main_content, placeholder).commitNow();
        assertTrue(placeholder.getView() instanceof TextView);
    }

    /** FinanceFragment2 (discover): on resume it lists the server's fixed products (product/list.json). */
    @Test
    public void discoverListsFixedProducts() {
        AppCompatActivity a = host(new FinanceFragment2());
        String fixed = PlatformServer.withState(st -> st.line("fixed").get(0).name);
        TestSupport.waitFor(() -> texts(a.getWindow().getDecorView()).contains(fixed));
    }

    /** HomeFragment: the old home tab lists the server's products; its lottery button opens the lottery page (the setting's address) with the token. */
    @Test
    public void oldHomeTabAndLottery() {
        MoneyTestSupport.login(0, false, false);
        // Issues a fresh token on top of the one saved at login. The lottery address below must
        // end with this latest token.
        MoneyTestSupport.token();
        HomeFragment f = new HomeFragment();
        AppCompatActivity a = host(f);
        ViewGroup invest = (ViewGroup) a.findViewById(R.id.home_invest_area);
        TestSupport.waitFor(() -> invest.getChildCount() > 0);
        String first = ((TextView) invest.getChildAt(0).findViewById(R.id.txt1)).getText().toString();
        assertTrue(first, PlatformServer.withState(st -> st.products.stream().anyMatch(p -> p.name.equals(first))));
        a.findViewById(R.id.home_btn_lottery).performClick();
        android.content.Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("积分抽奖", web.getStringExtra("title"));
        assertEquals(System.getProperty("platform.lottery") + new com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences()
                .getSavedOauth(a).getToken(), web.getStringExtra("url"));
        // This also checks that platform.lottery points at the replacement server.
        assertTrue(web.getStringExtra("url").startsWith(TestSupport.server()));
    }

    /** HomeFragment: its invite button has a logged-out user log in; back on the tab, no loading overlay is left covering it. */
    @Test
    public void oldHomeInviteAfterLoginLeavesNoOverlay() {
        // The controller is kept so the test can pause and resume the host around the login.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity a = host(c, new HomeFragment());
        ViewGroup invest = (ViewGroup) a.findViewById(R.id.home_invest_area);
        TestSupport.waitFor(() -> invest.getChildCount() > 0);
        a.findViewById(R.id.home_btn_invite).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        // Acts like leaving for the login screen: pause the host, log in, deliver RESULT_OK for
        // the login intent, then resume the host.
        c.pause();
        MoneyTestSupport.login(0, false, false);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        c.resume();
        // Lets the requests started on resume be answered before the test checks that no dialog is
        // still showing.
        TestSupport.waitFor(() -> PlatformServer.isIdle(300));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }
}
