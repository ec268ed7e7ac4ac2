/*
 * Drives the logged-in account tab of MainActivity against the stub PlatformServer. Each test
 * first calls MoneyTestSupport.login with a balance and two flags that set up the user, here
 * unverified or verified with a bound card. accountTab opens the main screen as after a login,
 * picks the tab and waits for the account and card data and the gesture dialog. It also drains
 * already-started activities, so later checks see only what a click starts. opened and text then
 * read which screen a button starts and what a view shows.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.GestureEditActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J06: the account tab of the main screen (logged in), its balances and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Main screen opened after a login (from=LoginActivity), account tab chosen, its request chain done: it ends
     *  asking a user without a gesture to set one. */
    static AccountFragment accountTab(MainActivity[] out) {
        // from=LoginActivity makes MainActivity open as it does right after a login.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "LoginActivity")).setup().get();
        a.findViewById(R.id.rbWdzh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment f = (AccountFragment) a.getSupportFragmentManager().findFragmentByTag("newAccountFragment");
        // The requests finish asynchronously, so the wait covers both fields and the dialog, which
        // appears last in the chain.
        TestSupport.waitFor(() -> f.accountBean != null && f.bankCardStatus != null
                && "\n为了保证您的资金安全，请设置手势密码！\n".equals(MoneyTestSupport.dialogText()));
        // The empty body just pops each queued start, so later getNextStartedActivity calls return
        // only starts caused by clicks.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the storage permission request MainActivity makes on start
        }
        out[0] = a;
        return f;
    }

    /**
     * Returns the simple class name of the next started activity, or null when the click started
     * none, as when it shows a dialog instead.
     */
    static String opened(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Unverified user: server balances shown; the gesture prompt opens the gesture setting; money buttons ask for verification; 薪计划 shows the server's text; the other buttons open their screens. */
    @Test
    public void balancesChecksAndButtons() {
        String name = MoneyTestSupport.login(2345.6, false, false);
        MainActivity[] out = new MainActivity[1];
        accountTab(out);
        MainActivity a = out[0];
        // The balance shows two decimals, so a login with 2345.6 appears as "2345.60".
        assertEquals("2345.60", text(a, R.id.account_new_yue));
        // The total is parsed back from its text and compared with the server's own figure within
        // 0.001.
        assertEquals(PlatformServer.balance(name), Double.parseDouble(text(a, R.id.account_new_all)), 0.001);
        // The positive button of the gesture dialog that accountTab waited for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gesture = shadowOf(a).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals("newAccount", gesture.getStringExtra("from"));

        // For an unverified user each of these three buttons starts nothing and shows the
        // verification dialog; trim drops surrounding line breaks from the dialog text.
        for (int id : new int[]{R.id.account_new_recharge, R.id.account_new_extract, R.id.account_new_btnfriend}) {
            assertEquals(null, opened(a, id));
            assertEquals("为了您的资金安全，请您先进行实名认证！", MoneyTestSupport.dialogText().trim());
        }
        assertEquals(null, opened(a, R.id.account_new_btnxin));
        assertEquals("您所在的企业尚未开通薪计划", MoneyTestSupport.dialogText());

        // LinkedHashMap keeps insertion order, so seen is filled in the same order. A button that
        // starts nothing maps to null and breaks the equality.
        Map<Integer, String> buttons = new LinkedHashMap<>();
        buttons.put(R.id.account_icon, "AccountNewSettingActivity");
        buttons.put(R.id.btn_top1, "NewAssetsStatisticsActivity");
        buttons.put(R.id.account_new_btnprofit, "IncomeRecordActivity");
        buttons.put(R.id.account_new_jiaoyi, "TransactionDetailsActivity");
        buttons.put(R.id.account_new_coupon, "CouponActivity");
        buttons.put(R.id.account_new_calendar, "CalendarCardActivity");
        buttons.put(R.id.account_new_activity, "NewExerciesActivity");
        buttons.put(R.id.account_new_btnfeng, "MyInvestFengActivity");
        buttons.put(R.id.account_new_btnji, "MyInvestMonthActivity");
        buttons.put(R.id.account_new_btndan, "EggBabyRecordActivity");
        buttons.put(R.id.account_new_btnzhuan, "MyInvestBoandActivity");
        buttons.put(R.id.account_new_btnti, "ExperienceProfitActivity");
        buttons.put(R.id.account_new_btnvip, "NewsVipActivity");
        buttons.put(R.id.account_new_btnmore, "NewMoresActivity");
        Map<Integer, String> seen = new LinkedHashMap<>();
        for (int id : buttons.keySet()) {
            seen.put(id, opened(a, id));
        }
        assertEquals(buttons, seen);
    }

    /** A status check that fails when the tab is shown again tells the user so. */
    @Test
    public void failedStatusCheckIsShown() {
        MoneyTestSupport.login(0, false, false);
        MainActivity[] out = new MainActivity[1];
        AccountFragment f = accountTab(out);
        // Makes the tab's user/check request fail from here on, so only the recheck that follows
        // is affected.
        TestSupport.cutOff(f, "user/check");
        // Switching to another tab and back shows the account tab again, which runs the status
        // check once more.
        out[0].findViewById(R.id.rbTzlc).performClick();
        out[0].findViewById(R.id.rbWdzh).performClick();
        TestSupport.waitFor(() -> out[0].getString(R.string.no_internet).equals(MoneyTestSupport.dialogText()));
    }

    /** Verified user with a bound card: recharge, withdraw and invite open their screens. */
    @Test
    public void verifiedUserMoneyButtons() {
        // Balance 100 and both flags true give a verified user with a bound card, so the money
        // buttons open screens instead of the verification dialog.
        MoneyTestSupport.login(100, true, true);
        MainActivity[] out = new MainActivity[1];
        accountTab(out);
        MainActivity a = out[0];
        assertEquals("RechargeActivity", opened(a, R.id.account_new_recharge));
        assertEquals("ExtractNewActivity", opened(a, R.id.account_new_extract));
        assertEquals("NewInviteActivity", opened(a, R.id.account_new_btnfriend));
    }
}
