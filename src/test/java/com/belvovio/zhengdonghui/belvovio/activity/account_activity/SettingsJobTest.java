/*
 * Robolectric tests for the account tab, the asset statistics screen and the account settings
 * screen, all run against the stub platform server. Each test logs a user in through
 * MoneyTestSupport and builds the activities from intents. It then clicks views and checks three
 * kinds of result: the next started activity, the dialog or label text, and the state kept by
 * AppPrefs and PlatformServer. Later steps often depend on an intent that an earlier click queued,
 * so the order of the clicks matters.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.ChangePayPasswordActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GestureEditActivity;
import com.belvovio.zhengdonghui.belvovio.activity.MyBankCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * JUnit applies this rule around every test method; TestSupport.settle decides what it does.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    /**
     * Runs once, before the first test, so every test in the class shares one server; the logins
     * and screen loads below all go through it.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Throws NullPointerException if the id is absent from the layout, and ClassCastException if
     * the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the intent from the shadow's queue, so two calls in a row check two successive starts;
     * throws NullPointerException if nothing was started.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountTabShowsServerBalanceAndAssetStatistics() {
        String user = MoneyTestSupport.login(1234.5, true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "SplashActivity")).setup().get();
        main.findViewById(R.id.rbWdzh).performClick();
        // The balance loads asynchronously, so this polls until the tab exists and shows two
        // decimals: 1234.5 becomes "1234.50".
        MoneyTestSupport.waitFor(() -> main.findViewById(R.id.account_new_yue) != null
                && text(main, R.id.account_new_yue).equals("1234.50"));
        // Changing the server balance after the tab has loaded makes the later "￥1234.50" check
        // fail if the statistics screen read the server afresh.
        PlatformServer.withState(st -> st.userByName(user).balance = 99.0);
        // J66: the statistics show the account the tab loaded
        main.findViewById(R.id.account_new_btnused).performClick();
        Intent stats = shadowOf(main).getNextStartedActivity();
        assertEquals(NewAssetsStatisticsActivity.class.getName(), stats.getComponent().getClassName());
        // The screen is built from the captured intent, so it receives exactly the extras the tab
        // sent.
        Activity s = Robolectric.buildActivity(NewAssetsStatisticsActivity.class, stats).setup().get();
        assertEquals("资产统计", text(s, R.id.title_name));
        assertEquals("￥1234.50", text(s, R.id.assets_statistics_keyong));
    }

    @Test
    public void settingsRowsOfAVerifiedUserAndLogout() {
        String user = MoneyTestSupport.login(0, true, true);
        MoneyTestSupport.token();
        AccountNewSettingActivity a = Robolectric.buildActivity(AccountNewSettingActivity.class).setup().get();
        assertEquals("账户设置", text(a, R.id.title_name));
        // The phone is masked by keeping characters 0–2 and 7 onward, so an 11-digit "13800001111"
        // is shown as "138****1111".
        assertEquals(user.substring(0, 3) + "****" + user.substring(7), text(a, R.id.setting_txtphone));
        assertEquals("李**", text(a, R.id.setting_txtidcard));
        a.findViewById(R.id.setting_btnbank).performClick();
        assertEquals(MyBankCardActivity.class.getName(), started(a));
        a.findViewById(R.id.setting_btnpaypwd).performClick();
        assertEquals(ChangePayPasswordActivity.class.getName(), started(a));
        // Tapping the gesture checkbox opens the gesture editor rather than only toggling.
        a.findViewById(R.id.setting_chkbox).performClick();
        assertEquals(GestureEditActivity.class.getName(), started(a));
        a.findViewById(R.id.setting_btnphone).performClick();
        // The phone row shows an explanatory dialog instead of starting a screen.
        assertEquals("\n如需修改手机绑定号码,请联系客服!\n", MoneyTestSupport.dialogText());

        a.findViewById(R.id.setting_out).performClick();
        // Logout finishes asynchronously, so the test waits until some start has been queued
        // before reading it.
        MoneyTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(a));
        assertFalse(AppPrefs.isLoggedIn(a));
        // Logout must also revoke the user's tokens on the server: none may still carry this
        // user's uid.
        assertTrue(PlatformServer.withState(st -> st.tokens.values().stream().noneMatch(t -> t.uid == st.userByName(user).uid)));
    }

    @Test
    public void bankCardRowAsksForRealNameFirst() {
        MoneyTestSupport.login(0, false, false);
        AccountNewSettingActivity a = Robolectric.buildActivity(AccountNewSettingActivity.class).setup().get();
        // An unverified user sees the prompt text here instead of a masked name.
        assertEquals("去认证", text(a, R.id.setting_txtidcard));
        a.findViewById(R.id.setting_btnbank).performClick();
        assertEquals("\n绑定银行卡需先进行实名认证\n", MoneyTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handling runs on the main looper, so the test idles it before
        // checking which activity started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IdentifiCardActivity.class.getName(), started(a));
        // The identity row reaches the same verification screen directly, without a dialog.
        a.findViewById(R.id.setting_btnidcard).performClick();
        assertEquals(IdentifiCardActivity.class.getName(), started(a));
    }
}
