/*
 * Builds each older account screen directly, with the extras its callers would pass, for a user
 * logged in through MoneyTestSupport. Each test checks text loaded from the server, the dialogs
 * shown on bad input, the intents started, and the server's balance or card afterwards. Payments
 * go to MobileSecurePayer, whose recorded orders show what the recharge screen sent. Screens are
 * built fresh for each attempt, so a dialog from an earlier attempt cannot be read as the answer
 * to the next.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens nothing in the code opens any more (J52, J57, J61, J65, J66's older page), started as their siblings would. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMoneyJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent withUser() {
        // Puts the saved user under "user", the extra these screens read it from.
        return new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void olderRechargeWithTheCardOfChargeIndex() {
        MoneyTestSupport.login(0, true, true);
        AccountPayActivity a = Robolectric.buildActivity(AccountPayActivity.class, withUser()).setup().get();
        // The bank name appears once the card info has loaded, and the button is pressed only
        // after that.
        MoneyTestSupport.waitFor(() -> text(a, R.id.account_pay__txt1).equals("建设银行"));
        a.findViewById(R.id.account_pay_next_btn).performClick();
        // With no amount entered, the screen stops at this prompt.
        assertEquals("请先输入充值金额!", MoneyTestSupport.dialogText());

        AccountPayActivity b = Robolectric.buildActivity(AccountPayActivity.class, withUser()).setup().get();
        MoneyTestSupport.waitFor(() -> text(b, R.id.account_pay__txt1).equals("建设银行"));
        ((EditText) b.findViewById(R.id.account_pay_editText)).setText("300");
        // Counts the orders recorded before the click, so the new order is the one at index
        // before.
        int before = MobileSecurePayer.getOrders().size();
        b.findViewById(R.id.account_pay_next_btn).performClick();
        MoneyTestSupport.waitFor(() -> MobileSecurePayer.getOrders().size() > before);
        String shown = MoneyTestSupport.awaitDialog();
        // The dialog carries the payer's unpaid return code, and the order string holds the amount
        // formatted as 300.00.
        assertTrue(shown, shown.contains(MobileSecurePayer.RET_CODE_UNPAID));
        assertTrue(MobileSecurePayer.getOrders().get(before).contains("300.00"));
    }

    @Test
    public void olderWithdrawChooserThenBalanceWithdraw() {
        // Starts with a balance of 600, so a withdrawal of 100 leaves 500.
        String user = MoneyTestSupport.login(600, true, true);
        ExtractActivity chooser = Robolectric.buildActivity(ExtractActivity.class, withUser()).setup().get();
        chooser.findViewById(R.id.extract_btn1).performClick();
        // peek waits without consuming; getNext then takes the intent, so the next button's start
        // is read on its own.
        MoneyTestSupport.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BalanceExtractActivity.class.getName(), next.getComponent().getClassName());
        chooser.findViewById(R.id.extract_btn2).performClick();
        MoneyTestSupport.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        assertEquals(SalaryExtractActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        BalanceExtractActivity a = Robolectric.buildActivity(BalanceExtractActivity.class, next).setup().get();
        assertEquals("余额提现", text(a, R.id.title_name));
        MoneyTestSupport.waitFor(() -> text(a, R.id.salary_extract__txt1).equals("建设银行"));
        ((EditText) a.findViewById(R.id.salary_extract_editText1)).setText("100");
        ((EditText) a.findViewById(R.id.salary_extract_editText2)).setText("654321");
        a.findViewById(R.id.salary_extract_btn3).performClick();
        MoneyTestSupport.waitFor(() -> a.popupWindow != null && a.popupWindow.isShowing());
        // The checkout popup shows the typed 100 with two decimals.
        assertEquals("100.00", ((TextView) a.popupWindow.getContentView().findViewById(R.id.checkout_txt6)).getText().toString());
        a.popupWindow.getContentView().findViewById(R.id.checkout_btn1).performClick();
        MoneyTestSupport.waitFor(() -> MoneyTestSupport.dialogText() != null && MoneyTestSupport.dialogText().startsWith("提现申请已提交"));
        // 600 − 100 = 500 on the server once the request is submitted.
        assertEquals(500.0, PlatformServer.balance(user), 0.001);
    }

    @Test
    public void olderAddBankCardForTheRechargeScreen() {
        String user = MoneyTestSupport.login(0, true, false);
        // as AccountPayActivity's add-card button opens it, with charge/index's pay info
        PayInfoData info = new Gson().fromJson("{\"username\":\"" + user + "\",\"realname\":\"李四\",\"idcard\":\"110101199002023456\"}",
                PayInfoData.class);
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent().putExtra("payInfoData", info).putExtra("from", "AccountPayActivity")).setup().get();
        assertEquals("李四", text(a, R.id.add_bank_card_username));
        // The server offers five banks, and the popup choice below depends on this list having
        // loaded.
        MoneyTestSupport.waitFor(() -> a.bankList != null && a.bankList.size() == 5);
        EditText card = (EditText) a.findViewById(R.id.add_bank_card_etxt1);
        // what the bank button does after hiding the soft keyboard of the focused field (the host gives no window focus)
        a.showBankPopup(a.findViewById(R.id.add_bank_card_btn1));
        // The popup's button picks 建设银行, which the screen then shows.
        a.bankPopup.getContentView().findViewById(R.id.simple_popupwindow_btn).performClick();
        assertEquals("建设银行", text(a, R.id.add_bank_card_txt2));
        card.setText("6227001234567890123");
        ((EditText) a.findViewById(R.id.add_bank_card_etxt4)).setText(user);
        a.findViewById(R.id.add_bank_card_btn3).performClick();
        // Submitting finishes with RESULT_OK, and the server's card now carries the chosen bank.
        MoneyTestSupport.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("建设银行", PlatformServer.withState(st -> st.userByName(user).card.bankName));
    }

    @Test
    public void olderAssetStatisticsFromTheAccountCall() {
        MoneyTestSupport.login(88.8, true, true);
        Activity a = Robolectric.buildActivity(AssetsStatisticsActivity.class, withUser()).setup().get();
        // A balance of 88.8 is shown as 88.80.
        MoneyTestSupport.waitFor(() -> text(a, R.id.assets_statistics_txt2).equals("88.80"));
        a.findViewById(R.id.assets_statistics_btn1).performClick();
        assertEquals(AccountPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderSettingsAndSecurityCentre() {
        String user = MoneyTestSupport.login(0, true, true);
        Activity set = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        // txt1 shows the logged-in username.
        MoneyTestSupport.waitFor(() -> text(set, R.id.txt1).equals(user));

        // user_level "2" is shown as Lv2. The cellphone is masked, keeping the first 3 characters
        // and everything from the 8th: 12345678901 gives 123****8901.
        Account account = new Gson().fromJson("{\"username\":\"" + user + "\",\"cellphone\":\"" + user
                + "\",\"user_level\":\"2\",\"bank_count\":1}", Account.class);
        Activity safe = Robolectric.buildActivity(SafeCenterActivity.class, withUser().putExtra("account", account)).setup().get();
        assertEquals("安全中心", text(safe, R.id.title_name));
        assertEquals("Lv2", text(safe, R.id.safecenter_txt1));
        assertEquals(user.substring(0, 3) + "****" + user.substring(7), text(safe, R.id.safecenter_txt5));
        safe.findViewById(R.id.safecenter_btn4).performClick();
        assertEquals(MyBankCardActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        safe.findViewById(R.id.safecenter_logout).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登录将清除用户登录信息，是否继续退出？", shadowOf(d).getMessage().toString());
        // Confirming logout leaves work queued; idling the looper lets it start MainActivity with
        // logout set to true.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(safe).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
    }

    /** The older settings and security centre buttons are labelled by what they open. */
    @Test
    public void olderSettingsButtonsSayWhatTheyOpen() {
        String user = MoneyTestSupport.login(0, true, true);
        Activity set = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        assertEquals("银行卡", text(set, R.id.btn3));
        set.findViewById(R.id.btn3).performClick();
        assertEquals(MyBankCardActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("修改登录密码", text(set, R.id.btn4));
        set.findViewById(R.id.btn4).performClick();
        assertEquals(ChangeLoginPasswordActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("绑定手机", text(set, R.id.btn2));
        set.findViewById(R.id.btn2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With bank_count 0, the card button reads 银行卡认证 and opens IdentifiCardActivity instead of
        // the card list.
        Account account = new Gson().fromJson("{\"cellphone\":\"" + user + "\",\"bank_count\":0}", Account.class);
        Activity safe = Robolectric.buildActivity(SafeCenterActivity.class, withUser().putExtra("account", account)).setup().get();
        assertEquals("银行卡认证", text(safe, R.id.safecenter_btn3));
        safe.findViewById(R.id.safecenter_btn3).performClick();
        assertEquals(IdentifiCardActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }
}
