/*
 * Drives the coupon screen in Robolectric against the in-process platform server. Each test seeds
 * server state through PlatformServer.withState, builds CouponActivity for a logged-in user and
 * polls with TestSupport.waitFor until the lists have loaded. It then taps rows and tabs and
 * checks the dialogs, toasts, started intents and server balance that follow. The helpers
 * translate between coupon row indexes and XListView adapter positions; the adapter holds one
 * extra position before the first coupon and one after the last. The other tabs' lists exist only
 * after their tab is clicked, so they are read through shown, which tolerates their absence.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        // Starts the shared server once for the whole class, before any test logs in; every test
        // below reads and writes its state.
        TestSupport.server();
    }

    /**
     * Counts coupon rows only, since two adapter positions are not coupons: an adapter count of 6
     * gives 4 rows.
     */
    static int rows(XListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Row i sits at adapter position i + 1. The row view is built fresh with a null convertView
     * only to read its kind label, and is never attached to the list.
     */
    static String kind(XListView list, int i) {
        return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.coupon_item_di)).getText().toString();
    }

    /** Rows of a tab's list once its fragment is up, else -1. */
    static int shown(CouponActivity a, int id) {
        XListView list = (XListView) a.findViewById(id);
        // Returning -1 instead of touching a null list or adapter lets waitFor keep polling while
        // the tab's fragment is still being created.
        return list == null || list.getAdapter() == null ? -1 : rows(list);
    }

    static void tap(XListView list, int i) {
        // Shifts by one to skip the leading position. Position and id are passed alike, and no row
        // view is given.
        list.performItemClick(null, i + 1, i + 1);
    }

    /** J82: the user's unused coupons by kind; a cash coupon is cashed into the balance and moves to the used tab; a voucher leads to the products. */
    @Test
    public void couponsInThreeTabs() {
        String user = MoneyTestSupport.login(0, true, true);
        PlatformServer.withState(st -> {
            PlatformState.User u = st.userByName(user);
            st.addCoupon(u, "1", 5, 0, 0, 30, "现金红包");
            // Its end is set 10 before st.now(), so it is already expired and belongs on the
            // outdate tab, not among the unused rows.
            st.addCoupon(u, "1", 8, 0, 100, 30, "过期红包").end = st.now() - 10;
            return null;
        });
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class,
                new Intent().putExtra("username", user)).setup().get();
        XListView unused = (XListView) a.findViewById(R.id.coupon_unused_listview);
        // Four unused rows come in the order voucher, interest, experience, cash; the expired
        // coupon is not among them.
        TestSupport.waitFor(() -> rows(unused) == 4);
        assertEquals("抵用券", kind(unused, 0));
        assertEquals("加息券", kind(unused, 1));
        assertEquals("体验券", kind(unused, 2));
        assertEquals("现金券", kind(unused, 3));

        // Row 3 is the cash coupon. It opens a confirm dialog, and only the dialog's positive
        // button cashes the coupon.
        tap(unused, 3);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\n可直接点击确认按钮，提现为可用余额。\n", ((TextView) shadowOf(d).getView()).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "现金券提取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for 3 rows and then reading the server balance shows that the coupon left the
        // unused tab and was credited, not just hidden.
        TestSupport.waitFor(() -> rows(unused) == 3);
        assertEquals(5.0, PlatformServer.balance(user), 0.001);

        // With the cash row gone, the experience coupon is still at index 2, because only the last
        // row was removed.
        tap(unused, 2);
        Intent gold = shadowOf(a).getNextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), gold.getComponent().getClassName());
        assertEquals("3000.00", gold.getStringExtra("money"));

        // The voucher row opens MainActivity with "from" set to CouponActivity rather than opening
        // a product directly.
        tap(unused, 0);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("CouponActivity", main.getStringExtra("from"));

        a.findViewById(R.id.coupon_tab_secondExam).performClick();
        // The used tab now holds exactly the cashed coupon, and the outdate tab exactly the
        // expired one.
        TestSupport.waitFor(() -> shown(a, R.id.coupon_used_listview) == 1);
        a.findViewById(R.id.coupon_tab_thirdExam).performClick();
        TestSupport.waitFor(() -> shown(a, R.id.coupon_outdate_listview) == 1);
        assertEquals("抵用券", kind((XListView) a.findViewById(R.id.coupon_outdate_listview), 0));
    }

    /** J82 on a screen recreated (e.g. turned) before the other tabs were opened: both tabs still open. */
    @Test
    public void tabsOpenAfterRecreation() {
        String user = MoneyTestSupport.login(0, true, true);
        ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class,
                new Intent().putExtra("username", user)).setup();
        // Recreates the screen before either other tab was clicked. The checks below only need
        // each list and its adapter to exist (shown at least 0), not any particular row count.
        c.recreate();
        CouponActivity a = c.get();
        a.findViewById(R.id.coupon_tab_secondExam).performClick();
        TestSupport.waitFor(() -> shown(a, R.id.coupon_used_listview) >= 0);
        a.findViewById(R.id.coupon_tab_thirdExam).performClick();
        TestSupport.waitFor(() -> shown(a, R.id.coupon_outdate_listview) >= 0);
    }
}
