/*
 * Robolectric tests for topping up a balance from a bank card. The recharge screen shows the bound
 * card and its limits, and typeAmount taps the on-screen keyboard and returns the order intent.
 * The order screen sends the order to the platform server and the pay order to MobileSecurePayer,
 * whose paid switch decides the outcome. The tests check the server balance, the dialogs for the
 * single limit and for an expired session, and the no-card path that goes through card binding
 * first. The After hook resets payments to unpaid, so a test that fails while paid cannot leave
 * payments succeeding for the next one.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void unpaid() {
        MobileSecurePayer.setPaid(false);
    }

    /**
     * Reads a TextView's current text; an id that names a view of another type throws
     * ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J48: the bound card and its limits show; the amount typed on the money keyboard opens the order. */
    private Intent typeAmount(RechargeActivity a, String digits) {
        EditText money = (EditText) a.findViewById(R.id.recharge_money);
        // The field is touched with a down and an up event at (1,1) with the same timestamp, after
        // which the keyboard is expected to be the latest dialog.
        long t = SystemClock.uptimeMillis();
        money.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        money.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Only the digits 1, 2, 5 and 0 are mapped, and any other character presses 0, so
            // amounts must use only these digits, as 250 and 55000 do.
            int id = c == '1' ? R.id.btnNum1 : c == '2' ? R.id.btnNum2 : c == '5' ? R.id.btnNum5 : R.id.btnNum0;
            keyboard.findViewById(id).performClick();
        }
        keyboard.findViewById(R.id.keyboard_commit).performClick();
        // The next started activity, expected to be the order screen, or null if the commit
        // started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rechargeFromBoundCardPaysAndCreditsTheBalance() throws Exception {
        // Starting balance 100, matching the allmoney extra passed to the screen.
        String user = MoneyTestSupport.login(100, true, true);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("allmoney", "100.00")).setup().get();
        // The bank name gains the card's tail number only after the server reply.
        MoneyTestSupport.waitFor(() -> text(a, R.id.recharge_bankname).contains("尾号"));
        assertTrue(text(a, R.id.recharge_bankname).startsWith("建设银行(尾号"));
        assertEquals("限额提醒：单笔50000,每日200000", text(a, R.id.recharge_tishi));
        assertEquals("￥100.00", text(a, R.id.recharge_yue));

        Intent order = typeAmount(a, "250");
        assertEquals(RechargeOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("250", order.getStringExtra("money"));

        // J49: the order goes to the server, the pay order to the payment stand-in, which answers unpaid.
        RechargeOrderActivity o = Robolectric.buildActivity(RechargeOrderActivity.class, order).setup().get();
        assertEquals("￥250", text(o, R.id.recharge_txtMoney));
        assertEquals("建设银行", text(o, R.id.recharge_txtBank));
        // Cleared so that the last recorded order below is this screen's.
        MobileSecurePayer.clearOrders();
        o.findViewById(R.id.recharge_btn).performClick();
        String shown = MoneyTestSupport.awaitDialog();
        // The dialog must contain the unpaid return code; the shown text is the failure message if
        // it does not.
        assertTrue(shown, shown.contains("交易状态码:" + MobileSecurePayer.RET_CODE_UNPAID));
        List<String> orders = MobileSecurePayer.getOrders();
        // The newest pay order is a JSON string; its money_order is the typed 250 written with two
        // decimals.
        JSONObject payOrder = new JSONObject(orders.get(orders.size() - 1));
        assertEquals("250.00", payOrder.getString("money_order"));
        // An unpaid payment leaves the balance at 100.
        assertEquals(100.0, PlatformServer.balance(user), 0.001);

        // Paid: the payment's notice credits the balance on the server, then the success screen follows.
        MobileSecurePayer.setPaid(true);
        // A fresh order screen with the same intent retries with payments switched to paid.
        RechargeOrderActivity o2 = Robolectric.buildActivity(RechargeOrderActivity.class, order).setup().get();
        o2.findViewById(R.id.recharge_btn).performClick();
        // 100 + 250 = 350 once the payment notice reaches the server.
        MoneyTestSupport.waitFor(() -> PlatformServer.balance(user) == 350.0);
        // the success screen opens when the 3 s payment timer ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent success = shadowOf(o2).getNextStartedActivity();
        assertEquals(RechargeOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // A second paid order of 120 gives 350 + 120 = 470, so each paid order credits its own
        // amount.
        Intent other = new Intent(order).putExtra("money", "120");
        RechargeOrderActivity o3 = Robolectric.buildActivity(RechargeOrderActivity.class, other).setup().get();
        o3.findViewById(R.id.recharge_btn).performClick();
        MoneyTestSupport.waitFor(() -> PlatformServer.balance(user) == 470.0);

        // J50: the success screen shows the amount and returns to the main screen.
        RechargeOrderSuccessActivity s = Robolectric.buildActivity(RechargeOrderSuccessActivity.class, success).setup().get();
        assertEquals("充值成功", text(s, R.id.recharge_text));
        assertEquals("￥250", text(s, R.id.recharge_sucMoney));
        s.findViewById(R.id.recharge_sucbtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountRulesAndServerLimits() {
        String user = MoneyTestSupport.login(0, true, true);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("allmoney", "0.00")).setup().get();
        MoneyTestSupport.waitFor(() -> text(a, R.id.recharge_bankname).contains("尾号"));
        // Committing with no amount is stopped by a toast before any order is made.
        a.findViewById(R.id.recharge_commit).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // Above the bank's single limit (50000): the server refuses the order with its message.
        Intent order = typeAmount(a, "55000");
        RechargeOrderActivity o = Robolectric.buildActivity(RechargeOrderActivity.class, order).setup().get();
        o.findViewById(R.id.recharge_btn).performClick();
        assertEquals("超过单笔限额50000元", MoneyTestSupport.awaitDialog());

        // an expired session: the server answers 440, the screen asks to log in again
        PlatformServer.withState(st -> {
            // Sets expire to 0 on every token of this user and leaves other users' tokens
            // unchanged, so only this session expires.
            st.tokens.values().forEach(t -> t.expire = t.uid == st.userByName(user).uid ? 0 : t.expire);
            return null;
        });
        // Opening the screen alone is enough to get the expired-session dialog.
        RechargeActivity b = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup().get();
        assertEquals("登录信息失效，请重新登录！", MoneyTestSupport.awaitDialog());
        // Confirming the dialog leads on to the login screen; idle runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // The logged-in flag is cleared as well.
        assertTrue(!AppPrefs.isLoggedIn(b));
    }

    @Test
    public void noCardEntryOpensBindingThenRecharge() {
        // Logs in with the last flag false, the no-card case this entry screen is opened for.
        MoneyTestSupport.login(0, true, false);
        // J51: opened by the account tab with the balance when no card is bound.
        NewAccountPayActivity a = Robolectric.buildActivity(NewAccountPayActivity.class,
                new Intent().putExtra("allmoney", "12.00")).setup().get();
        assertEquals("账户充值", text(a, R.id.title_name));
        a.findViewById(R.id.recharge_log).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        // The records screen is opened with type "1".
        assertEquals("1", records.getStringExtra("type"));
        a.findViewById(R.id.my_bank_card_btn1).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(IdentifiCardActivity.class.getName(), bind.getComponent().getClassName());
        // a cancelled binding stays here; a bound card goes on to the recharge screen with the balance
        shadowOf(a).receiveResult(bind, android.app.Activity.RESULT_CANCELED, null);
        // A cancelled binding starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        shadowOf(a).receiveResult(bind, android.app.Activity.RESULT_OK, new Intent());
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("12.00", recharge.getStringExtra("allmoney"));
        // The screen finishes itself once it hands over to the recharge screen.
        assertTrue(a.isFinishing());
    }
}
