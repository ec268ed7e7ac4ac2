/*
 * Robolectric tests for the two redemption screens, run against the in-process platform server.
 * Each test logs a user in and uses holding to write a backdated investment straight into the
 * server state. It then opens the screen with the same extras a list row sends and waits until the
 * server's data is on screen. Finally it redeems with the pay password and checks the balance the
 * server now holds. Both tests rely on the server started once for the class, before the first
 * login.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.AccountBackActivity;
import com.belvovio.zhengdonghui.belvovio.new_object.MyStepupBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Reads a TextView's current text; an id that names a view of another type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A holding of the user in a product line, bought `days` ago (buying is the orders part's job). */
    private static String holding(String user, String line, double money, int days) {
        // Runs inside withState, so the new investment and the product's raised total change
        // together. The returned id is the investment id as a string, which is the form the
        // screens take as an extra.
        return PlatformServer.withState(st -> {
            PlatformState.Product p = st.line(line).get(0);
            PlatformState.Invest i = new PlatformState.Invest();
            i.id = st.id();
            i.uid = st.userByName(user).uid;
            i.productId = p.id;
            i.money = money;
            i.pay = money;
            // Backdates the purchase: with days = 40 the time is now minus 40 DAY units, so the
            // holding has aged and the screen reports a positive interest for it.
            i.time = st.now() - days * PlatformState.DAY;
            st.invests.add(i);
            // Keeps the product's raised amount consistent with the invests list, as a real
            // purchase would.
            p.raised += money;
            return String.valueOf(i.id);
        });
    }

    @Test
    public void redeemStepupHoldingIntoTheBalance() {
        String user = MoneyTestSupport.login(0, true, true);
        String id = holding(user, "stepup", 1000, 40);
        // as a MyStepupFragment row opens it
        MyStepupBean.StepupListBean row = new Gson().fromJson("{\"id\":\"" + id + "\"}", MyStepupBean.StepupListBean.class);
        ActivityController<RedeemMoneyActivity> c = Robolectric.buildActivity(RedeemMoneyActivity.class,
                new Intent().putExtra("stepupBean", row)).setup();
        RedeemMoneyActivity a = c.get();
        // The amount arrives asynchronously; waiting on it makes sure the server reply is applied
        // before title and interest are read.
        MoneyTestSupport.waitFor(() -> text(a, R.id.redeem_money).equals("￥1000.00"));
        assertEquals("鸡宝宝月月涨", text(a, R.id.redeem_title));
        // Drops the leading currency sign and parses the rest; the value is kept to check the
        // credited balance at the end.
        double interest = Double.parseDouble(text(a, R.id.redeem_profit).substring(1));
        assertTrue(interest > 0);

        a.findViewById(R.id.redeem_btn).performClick();
        // An empty password is refused at once with a dialog, so dialogText needs no wait.
        assertEquals("请输入支付密码！", MoneyTestSupport.dialogText());
        // Each retry is preceded by a pause/resume cycle, so every attempt starts from a resumed
        // activity.
        c.pause().resume();
        ((EditText) a.findViewById(R.id.redeem_payPwd)).setText("111111");
        a.findViewById(R.id.redeem_btn).performClick();
        // A wrong password is answered by the server, hence awaitDialog instead of dialogText.
        assertEquals("支付密码错误", MoneyTestSupport.awaitDialog());

        c.pause().resume();
        ((EditText) a.findViewById(R.id.redeem_payPwd)).setText("654321");
        a.findViewById(R.id.redeem_btn).performClick();
        MoneyTestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "赎回成功!".equals(String.valueOf(shadowOf(d).getTitle()));
        });
        assertEquals("锁定期结束将回款到您的可用余额", MoneyTestSupport.dialogText());
        // Principal plus the interest read earlier: 1000 + interest, within 0.001.
        assertEquals(1000 + interest, PlatformServer.balance(user), 0.001);
    }

    @Test
    public void redeemDebtHolding() {
        String user = MoneyTestSupport.login(0, true, true);
        // 500 bought 73 days ago; for that holding the screen shows 6.00 of interest and 506.00 in
        // total.
        String id = holding(user, "debt", 500, 73);
        // as an EggBabyRecordActivity row opens it
        Activity a = Robolectric.buildActivity(AccountBackActivity.class,
                new Intent().putExtra("id", id).putExtra("username", user)).setup().get();
        MoneyTestSupport.waitFor(() -> text(a, R.id.txt2).equals("￥500.00"));
        assertEquals("蛋宝宝活期", text(a, R.id.txt1));
        assertEquals("￥6.00", text(a, R.id.txt3));
        assertEquals("￥506.00", text(a, R.id.txt4));
        ((EditText) a.findViewById(R.id.edittxt1)).setText("654321");
        a.findViewById(R.id.btn).performClick();
        assertEquals("\n债权赎回成功!\n", MoneyTestSupport.awaitDialog());
        // The balance is credited with principal and interest: 500 + 6 = 506.
        assertEquals(506.0, PlatformServer.balance(user), 0.001);
    }
}
