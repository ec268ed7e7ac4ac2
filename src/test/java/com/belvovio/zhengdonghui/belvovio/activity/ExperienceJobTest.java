/*
 * Follows the experience bid on ExperienceActivity from product load to a placed bid and its
 * record list. The coupon picker and the record screen are built by hand from the intents the
 * first screen records. The picked coupon is handed back through receiveResult, wrapped in pause
 * and resume, and the server's coupon status then shows that the bid used it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belvovio.zhengdonghui.belvovio.InvestTestSupport;
import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.belvovio.zhengdonghui.belvovio.InvestTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExperienceJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** J34 with J35 and J36: the experience bid joined with a picked experience coupon, then seen in its records. */
    @Test
    public void joinExperienceBidWithPickedCoupon() {
        String user = MoneyTestSupport.login(0, true, true);
        MoneyTestSupport.token();
        // A kind "3" coupon for this user; its id is what the picker scan looks for and what the
        // final server check reads.
        String coupon = InvestTestSupport.coupon(user, "3", 1000, 0, 0);
        String gold = InvestTestSupport.product("gold", 0);
        // as the finance list's gold row opens it
        ActivityController<ExperienceActivity> c = Robolectric.buildActivity(ExperienceActivity.class, new Intent().putExtra("id", gold)
                .putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()))).setup();
        ExperienceActivity a = c.get();
        // A non-empty zone text means the product has loaded; clicking earlier would act on an
        // empty screen.
        TestSupport.waitFor(() -> !text(a, R.id.experience_zone_txt2).isEmpty());
        InvestTestSupport.settled();
        // Without a picked coupon, the join button only shows this prompt and places no bid.
        a.findViewById(R.id.experience_zone_btn2).performClick();
        assertEquals("请选择您要使用的体验券！", MoneyTestSupport.dialogText());

        a.findViewById(R.id.experience_gold).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Built from the recorded pick intent, so the picker gets the same extras the real start
        // would carry.
        ExperienceGoldActivity g = Robolectric.buildActivity(ExperienceGoldActivity.class, pick).setup().get();
        ListView list = (ListView) g.findViewById(R.id.gold_listview);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Scans from the first non-header position until it reaches the seeded coupon's id. The
        // loop has no bound, so it relies on that coupon being listed.
        int row = list.getHeaderViewsCount();
        while (!coupon.equals(((NewAccountToolBean.ListBean) list.getAdapter().getItem(row)).getId())) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        // The result is delivered while the screen is paused, and dialogs are closed before it
        // resumes, matching the order a returning picker goes through.
        c.pause();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        InvestTestSupport.closeDialogs();
        c.resume();
        InvestTestSupport.settled();
        a.findViewById(R.id.experience_zone_btn2).performClick();
        TestSupport.waitFor(() -> "投标成功".equals(MoneyTestSupport.dialogText()));
        // Status "1" on the server shows the bid consumed the picked coupon.
        assertEquals("1", PlatformServer.withState(st -> st.coupon(coupon).status));

        a.findViewById(R.id.experience_zone_log1).performClick();
        // The record screen is built from the intent the log button recorded, and must list at
        // least one data row.
        Activity log = Robolectric.buildActivity(ExperienceGoldLogActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView records = (ListView) log.findViewById(R.id.gold_record_listview);
        TestSupport.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > records.getHeaderViewsCount());
        assertTrue(records.getAdapter().getCount() > 0);
    }
}
