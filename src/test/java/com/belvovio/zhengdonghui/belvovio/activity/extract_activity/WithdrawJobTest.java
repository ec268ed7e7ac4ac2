/*
 * Tests the withdrawal flow from the amount screen through the order, the pay password, the
 * success screen and back to the account tab. They also cover the amount rules, a wrong pay
 * password, setting a pay password inline, and the bind-card gate. open builds the amount screen
 * the way the account tab does and waits for the fee query. type enters digits on the app's money
 * keyboard dialog, and password fills the password keyboard that was shown last. Results are
 * checked against the balance the stub server holds afterwards.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Throws NullPointerException for an id missing from the layout, and ClassCastException for a
     * view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J53 as the account tab opens it: the card and the fee query shown, then the amount typed on the money keyboard. */
    private static ExtractNewActivity open(String allMoney) {
        // The allmoney extra is the balance as a formatted string, as the caller passes it; the
        // screen compares typed amounts against it.
        ExtractNewActivity a = Robolectric.buildActivity(ExtractNewActivity.class,
                new Intent().putExtra("allmoney", allMoney)).setup().get();
        // Card and fee labels are filled from server replies, so the test waits for the fee text
        // before it asserts or types anything.
        MoneyTestSupport.waitFor(() -> text(a, R.id.extract_new_fee).startsWith("手续费"));
        return a;
    }

    private static void type(ExtractNewActivity a, String digits) {
        EditText money = (EditText) a.findViewById(R.id.extract_new_edit);
        long t = SystemClock.uptimeMillis();
        // A down/up touch pair on the field is what brings up the keyboard dialog, which is then
        // taken as the latest dialog.
        money.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        money.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Only '1', '2' and '5' map to their own keys, and every other character taps 0; so
            // "200" taps 2,0,0, but a '3' would enter 0, and the amounts used here keep to these
            // digits.
            keyboard.findViewById(c == '1' ? R.id.btnNum1 : c == '2' ? R.id.btnNum2 : c == '5' ? R.id.btnNum5 : R.id.btnNum0).performClick();
        }
        // Commit makes the screen validate the amount, which shows a toast or starts the order
        // screen.
        keyboard.findViewById(R.id.keyboard_commit).performClick();
    }

    /** Types a password on the password keyboard shown last and commits it. */
    private static void password(String pwd) {
        Dialog keyboard = null;
        // Keeps the last dialog in the shown list that is a PasswordKeyboardDialog and still
        // showing, skipping dismissed keyboards; if there is none, keyboard stays null and the
        // next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            keyboard = d instanceof PasswordKeyboardDialog && d.isShowing() ? d : keyboard;
        }
        ((EditText) keyboard.findViewById(R.id.keyboard_pwd)).setText(pwd);
        keyboard.findViewById(R.id.btnCommit).performClick();
    }

    @Test
    public void withdrawToBoundCardDeductsTheBalance() {
        String user = MoneyTestSupport.login(1000, true, true);
        ExtractNewActivity a = open("1000.00");
        assertEquals("建设银行", text(a, R.id.extract_new_bankname));
        assertTrue(text(a, R.id.extract_new_banknum).startsWith("尾号("));
        // With a zero fee the label reports free withdrawals left for the month.
        assertEquals("手续费：￥0.00    本月剩余免费提现3次", text(a, R.id.extract_new_fee));
        a.findViewById(R.id.extract_new_rules).performClick();
        // The rules link opens a web screen, passing the page in the url extra.
        assertEquals("https://www.lending-app.example/wechat2/problem/problem6", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.findViewById(R.id.extract_new_details).performClick();
        // The details button passes type "2" to the record screen it opens.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        type(a, "200");
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ExtractOrderActivity.class.getName(), order.getComponent().getClassName());
        // The money extra carries the raw typed digits, not a formatted amount.
        assertEquals("200", order.getStringExtra("money"));

        // J54: the server's fee and amount to arrive, then the pay password sends it.
        ExtractOrderActivity o = Robolectric.buildActivity(ExtractOrderActivity.class, order).setup().get();
        // The order screen asks the server for fee and net amount, so the test polls until the net
        // amount appears.
        MoneyTestSupport.waitFor(() -> text(o, R.id.extract_moneyReal).startsWith("￥"));
        assertEquals("￥0.00", text(o, R.id.extract_moneyFei));
        assertEquals("￥200.00", text(o, R.id.extract_moneyReal));
        o.findViewById(R.id.extract_commit).performClick();
        // 654321 is the password these tests treat as correct; the failure test uses 111111.
        password("654321");
        MoneyTestSupport.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
        Intent success = shadowOf(o).getNextStartedActivity();
        assertEquals(ExtractOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // With no fee the server deducts exactly the amount: 1000 − 200 = 800, within 0.001.
        assertEquals(800.0, PlatformServer.balance(user), 0.001);

        // J55
        ExtractOrderSuccessActivity s = Robolectric.buildActivity(ExtractOrderSuccessActivity.class, success).setup().get();
        assertEquals("提现成功", text(s, R.id.title_name));
        // The success screen shows the amount as passed, without decimals.
        assertEquals("￥200", text(s, R.id.recharge_sucMoney));
        // back on the main screen the account tab shows the balance the server now holds
        s.findViewById(R.id.recharge_sucbtn).performClick();
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // the main screen under the withdrawal screens gets it (FLAG_ACTIVITY_CLEAR_TOP) and shows the account tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "SplashActivity"))
                .setup().newIntent(back).get();
        // The account tab must reload and show the server's new balance, 800.00.
        MoneyTestSupport.waitFor(() -> main.findViewById(R.id.account_new_yue) != null
                && text(main, R.id.account_new_yue).equals("800.00"));
    }

    @Test
    public void amountRulesAndWrongPayPassword() {
        String user = MoneyTestSupport.login(300, true, true);
        ExtractNewActivity a = open("300.00");
        // Submitting with an empty field shows the empty-amount toast and starts nothing.
        a.findViewById(R.id.extract_new_btn).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 50 is below the 100 minimum.
        type(a, "50");
        assertEquals("100元起", ShadowToast.getTextOfLatestToast());
        // The 500 case runs on a newly opened screen; 500 exceeds the 300 balance.
        type(open("300.00"), "500");
        assertEquals("超过账户余额", ShadowToast.getTextOfLatestToast());

        ExtractNewActivity b = open("300.00");
        type(b, "100");
        // The order screen is built from the start that b queued.
        ExtractOrderActivity o = Robolectric.buildActivity(ExtractOrderActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        MoneyTestSupport.waitFor(() -> text(o, R.id.extract_moneyReal).startsWith("￥"));
        o.findViewById(R.id.extract_commit).performClick();
        password("111111");
        // A wrong password produces an error dialog, and the balance stays 300 because the server
        // never debited it.
        assertEquals("支付密码错误", MoneyTestSupport.awaitDialog());
        assertEquals(300.0, PlatformServer.balance(user), 0.001);
    }

    @Test
    public void payPasswordIsSetInlineBeforeWithdrawing() {
        // With null as the fourth login argument the user has no pay password, so the amount form
        // stays hidden and the set-password button is shown.
        String user = MoneyTestSupport.login(500, true, true, null);
        ExtractNewActivity a = open("500.00");
        View form = a.findViewById(R.id.extract_new_layout);
        assertEquals(View.GONE, form.getVisibility());
        a.findViewById(R.id.extract_new_setpwd).performClick();
        password("112233");
        // the second entry comes after the app's click throttle, as a user's would
        long first = System.currentTimeMillis();
        // This is real elapsed time, not the Robolectric clock, so the throttle measures a true
        // gap and does not drop the second commit.
        MoneyTestSupport.waitFor(() -> System.currentTimeMillis() - first > ThrottledClickListener.CLICK_INTERVAL_MS);
        // The success dialog appears only after the same password has been entered a second time.
        password("112233");
        assertEquals("\n支付密码设置成功!\n", MoneyTestSupport.awaitDialog());
        // The server stores a 32-character value rather than the six typed digits.
        assertTrue(PlatformServer.withState(st -> st.userByName(user).payPwd.length() == 32));
    }

    @Test
    public void bindCardGateOpensBindingThenWithdraw() {
        // The user is verified but has no bound card, which is the case that sends withdrawals to
        // the gate screen.
        MoneyTestSupport.login(500, true, false);
        com.belvovio.zhengdonghui.belvovio.activity.ExtractCertificationActivity g = Robolectric.buildActivity(
                com.belvovio.zhengdonghui.belvovio.activity.ExtractCertificationActivity.class,
                new Intent().putExtra("allmoney", "500.00")).setup().get();
        assertEquals("提现", text(g, R.id.title_name));
        g.findViewById(R.id.extract_btn).performClick();
        Intent bind = shadowOf(g).getNextStartedActivity();
        assertEquals("com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity", bind.getComponent().getClassName());
        // Returning RESULT_OK from binding makes the gate start the amount screen, forwarding
        // allmoney unchanged.
        shadowOf(g).receiveResult(bind, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(ExtractNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500.00", next.getStringExtra("allmoney"));
    }
}
