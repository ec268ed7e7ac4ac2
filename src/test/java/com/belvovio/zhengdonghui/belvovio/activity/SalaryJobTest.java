/*
 * Checks the wage screens against PlatformServer: the plan and account pages that show the wage
 * amount, withdrawal of wages to a bank card through a pay-password popup, and moving wages into
 * the available balance. Each test logs in through MoneyTestSupport and then writes the wage
 * amount straight into the server record before building a screen, so that screen's own fetch
 * reads it. Amounts are checked twice: as shown text formatted to two decimals, and as the values
 * the server holds after each operation.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalaryJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        // Runs once before the class's tests. The base URL it returns is not used here.
        TestSupport.server();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView; its text is copied to a String for comparison.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String login(double wages, boolean card) {
        // Logs in with the given card flag, then overrides the server record's wages for that user
        // with the requested amount.
        String user = MoneyTestSupport.login(100, true, card);
        PlatformServer.withState(st -> st.userByName(user).wages = wages);
        return user;
    }

    private static User saved() {
        return AppPrefs.getSavedUser(RuntimeEnvironment.getApplication());
    }

    /** As the account tab's salary-plan button opens it. */
    private static SalaryPlanActivity plan() {
        // Passes the saved user and the saved login password as extras.
        Intent i = new Intent().putExtra("user", saved())
                .putExtra("login_pwd", AppPrefs.getLoginPassword(RuntimeEnvironment.getApplication()));
        SalaryPlanActivity a = Robolectric.buildActivity(SalaryPlanActivity.class, i).setup().get();
        // The amount label starts with the currency sign only once the server's data has been
        // shown, so this marks the page as loaded.
        MoneyTestSupport.waitFor(() -> text(a, R.id.txt2).startsWith("￥"));
        return a;
    }

    @Test
    public void salaryPlanShowsWagesAndOpensSalaryWithdraw() {
        login(800, true);
        SalaryPlanActivity a = plan();
        // 800 wages are shown with two decimals.
        assertEquals("￥800.00", text(a, R.id.txt2));
        a.findViewById(R.id.btn4).performClick();
        // The withdrawal button's target is started asynchronously, so it is waited for.
        MoneyTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SalaryExtractActivity.class.getName(), next.getComponent().getClassName());

        // without a card the withdrawal gate opens instead
        login(800, false);
        SalaryPlanActivity b = plan();
        b.findViewById(R.id.btn4).performClick();
        MoneyTestSupport.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        next = shadowOf(b).getNextStartedActivity();
        assertEquals(ExtractCertificationActivity.class.getName(), next.getComponent().getClassName());
        // The gate is told, through "from", which screen it was opened for.
        assertEquals("SalaryExtractActivity", next.getStringExtra("from"));
    }

    @Test
    public void salaryAccountShowsWages() {
        login(321.5, true);
        Activity a = Robolectric.buildActivity(SalaryAccountActivity.class, new Intent().putExtra("user", saved())).setup().get();
        MoneyTestSupport.waitFor(() -> text(a, R.id.salary_account_txt1).startsWith("￥"));
        // 321.5 is padded to two decimals.
        assertEquals("￥321.50", text(a, R.id.salary_account_txt1));
        a.findViewById(R.id.salary_account_btn2).performClick();
        // This button starts the transfer screen at once, so no wait is needed.
        assertEquals(TransferToAvailableBlanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salaryWithdrawToTheCard() {
        String user = login(500, true);
        SalaryExtractActivity a = Robolectric.buildActivity(SalaryExtractActivity.class).setup().get();
        // The bank name appears once the card data has come back from the server.
        MoneyTestSupport.waitFor(() -> text(a, R.id.salary_extract__txt1).equals("建设银行"));
        ((EditText) a.findViewById(R.id.salary_extract_editText1)).setText("200");
        ((EditText) a.findViewById(R.id.salary_extract_editText2)).setText("654321");
        a.findViewById(R.id.salary_extract_btn3).performClick();
        // The popup is read from the activity's checkoutPopup field, and the test waits until it
        // exists and is showing.
        MoneyTestSupport.waitFor(() -> a.checkoutPopup != null && a.checkoutPopup.isShowing());
        TextView arrive = (TextView) a.checkoutPopup.getContentView().findViewById(R.id.checkout_txt6);
        // All 200 entered are shown as arriving.
        assertEquals("200.00", arrive.getText().toString());
        a.checkoutPopup.getContentView().findViewById(R.id.checkout_btn1).performClick();
        assertEquals("\n提现申请已提交，200.00元预计1-2个工作日到账\n", MoneyTestSupport.awaitDialog());
        // 500 wages less the 200 withdrawn leaves 300 on the server.
        assertEquals(300.0, PlatformServer.withState(st -> st.userByName(user).wages), 0.001);
    }

    @Test
    public void salaryWithdrawWithoutCardAndWrongPayPassword() {
        String user = login(500, false);
        SalaryExtractActivity a = Robolectric.buildActivity(SalaryExtractActivity.class).setup().get();
        // With no card, a dialog comes up as the screen opens, and the test waits for it before
        // clicking.
        MoneyTestSupport.waitFor(() -> MoneyTestSupport.dialogText() != null);
        a.findViewById(R.id.salary_extract_btn3).performClick();
        // Read without a wait, so the bind-card message is shown synchronously by the click.
        assertEquals("请先绑定银行卡!", MoneyTestSupport.dialogText());

        login(500, true);
        SalaryExtractActivity b = Robolectric.buildActivity(SalaryExtractActivity.class).setup().get();
        MoneyTestSupport.waitFor(() -> text(b, R.id.salary_extract__txt1).equals("建设银行"));
        ((EditText) b.findViewById(R.id.salary_extract_editText1)).setText("100");
        ((EditText) b.findViewById(R.id.salary_extract_editText2)).setText("000000");
        b.findViewById(R.id.salary_extract_btn3).performClick();
        MoneyTestSupport.waitFor(() -> b.checkoutPopup != null && b.checkoutPopup.isShowing());
        b.checkoutPopup.getContentView().findViewById(R.id.checkout_btn1).performClick();
        assertEquals("支付密码错误", MoneyTestSupport.awaitDialog());
    }

    @Test
    public void moveSalaryIntoBalance() {
        String user = login(400, true);
        Activity a = Robolectric.buildActivity(TransferToAvailableBlanceActivity.class, new Intent().putExtra("user", saved())).setup().get();
        ((EditText) a.findViewById(R.id.transfer_to_blance_et1)).setText("150");
        a.findViewById(R.id.transfer_to_blance_btn).performClick();
        assertEquals("\n成功转入可用余额!\n", MoneyTestSupport.awaitDialog());
        // 400 wages less the 150 moved leaves 250.
        assertEquals(250.0, PlatformServer.withState(st -> st.userByName(user).wages), 0.001);
        // The balance reaches 250 from the 100 passed to MoneyTestSupport.login plus the 150
        // moved.
        assertEquals(250.0, PlatformServer.balance(user), 0.001);
    }
}
