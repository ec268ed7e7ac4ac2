/*
 * Robolectric tests for buying products. Each test logs in with a balance and takes a product from
 * the server. It drives the product screen through order (typing the amount, then collecting the
 * next intent), then drives the order screen either through pay or step by step. Finally it checks
 * the started success page, the server balance and the product's remaining amount. The helpers
 * chain by intents: order returns the intent the product screen starts, and pay builds that screen
 * and returns the success page's intent. topUpUntilPasswordAsked switches MobileSecurePayer to
 * paid and restores unpaid in a finally block, so later code starts unpaid.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import com.belvovio.zhengdonghui.belvovio.InvestTestSupport;
import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceTransferActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity.FinanceFixedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.belvovio.zhengdonghui.belvovio.InvestTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** A product screen as the home list opens it (id, type), the amount typed on its keyboard; returns the order intent. */
    private static Intent order(Class<? extends Activity> screen, String id, String type, int name, int edit, String amount) {
        // Clears dialogs left by earlier steps, so later dialog lookups only find this screen's.
        InvestTestSupport.closeDialogs();
        // the screen saves the bank card status its check answers; wait for that answer before typing
        AppPrefs.saveStatus(RuntimeEnvironment.getApplication(), "");
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        // The product name is filled in only once the product details have loaded.
        TestSupport.waitFor(() -> !text(a, name).isEmpty());
        InvestTestSupport.settled();
        InvestTestSupport.keyboard(a.findViewById(edit));
        TestSupport.waitFor(() -> !AppPrefs.getStatus(a).isEmpty());
        InvestTestSupport.money(amount);
        // The intent the product screen started, normally the order screen that pay then checks.
        return InvestTestSupport.next(a);
    }

    /** The order screen: balance shown, pay (with the pay password when asked); returns the success page's intent. */
    private static Intent pay(Class<? extends Activity> screen, Intent order, String balance, String pwd) {
        // Passes no coupon, so the coupon step in the full overload is skipped.
        return pay(screen, order, balance, pwd, null, null);
    }

    /** As pay, with a coupon of the user picked on the coupon list first (J32); shown is the order's coupon text. */
    private static Intent pay(Class<? extends Activity> screen, Intent order, String balance, String pwd, String coupon, String shown) {
        // Fails fast if the product screen routed to an order screen other than the one expected
        // for this product type.
        assertEquals(screen.getName(), order.getComponent().getClassName());
        Activity o = Robolectric.buildActivity(screen, order).setup().get();
        // The balance text appears only after the server reply, so it doubles as the loaded
        // signal.
        TestSupport.waitFor(() -> text(o, R.id.order_yue).equals(balance));
        InvestTestSupport.settled();
        if (coupon != null) {
            // The coupon row starts with its prompt once the user's coupons have loaded; picking
            // waits for that.
            TestSupport.waitFor(() -> text(o, R.id.order_coupon).startsWith("您有"));
            InvestTestSupport.pickCoupon(o, coupon);
            assertEquals(shown, text(o, R.id.order_coupon));
        }
        o.findViewById(R.id.order_touzi).performClick();
        // Null for products that ask for no pay password, as in the debt order.
        if (pwd != null) {
            InvestTestSupport.password(pwd);
        }
        return InvestTestSupport.next(o);
    }

    /** J33: the success page's share button sets the user's invitation from the server and opens the share panel. */
    /** Tops up the shortfall through the paid stand-in; the screen checks the balance again after 3 s and asks for the pay password. */
    private static void topUpUntilPasswordAsked(Activity a, String user, double balance) {
        // Payments report success only for this top-up; the finally block restores unpaid even if
        // a wait fails.
        MobileSecurePayer.setPaid(true);
        try {
            a.findViewById(R.id.order_chong).performClick();
            // Waits until the server has credited the shortfall, for example 200 + 300 = 500 in
            // the storage test.
            TestSupport.waitFor(() -> PlatformServer.balance(user) == balance);
            // Runs the main-thread work posted by the payment result before the clock is moved on.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MobileSecurePayer.setPaid(false);
        }
        // Moves the main looper past the screen's 3 s recheck of the balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Done once the pay button is visible and the latest dialog is the password keyboard.
        TestSupport.waitFor(() -> a.findViewById(R.id.order_touzi).getVisibility() == View.VISIBLE
                && ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_pwd) != null);
    }

    private static void share(Activity done, String user) {
        // Waits for PlatformServer.isIdle(300), so the invitation the page fetches is in place
        // before the click.
        TestSupport.waitFor(() -> PlatformServer.isIdle(300));
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Compares before and after, so the check holds however many share panels earlier tests
        // opened.
        int opened = service.getOpenShareCount();
        done.findViewById(R.id.order_success_share).performClick();
        assertEquals(opened + 1, service.getOpenShareCount());
        String code = PlatformServer.withState(st -> st.userByName(user).uuid);
        // The WeChat share link must end with the user's uuid as its code.
        assertTrue(service.getShareContent(SHARE_MEDIA.WEIXIN).getTargetUrl().endsWith("code=" + code));
    }

    /** J27, J28, J33: a fixed product bought from the balance. */
    @Test
    public void fixedProductOrder() {
        // Logs in with 3000; the balance checks below depend on that starting amount.
        String user = MoneyTestSupport.login(3000, true, true);
        MoneyTestSupport.token();
        String id = InvestTestSupport.product("fixed", 0);
        // The product's remaining amount before buying; after the order it must be exactly 600
        // lower.
        double before = InvestTestSupport.surplus(id);
        Intent o = order(FinanceFixedActivity.class, id, "invest", R.id.finance_feng_name, R.id.finance_feng_edit, "600");
        Intent s = pay(OrderJiActivity.class, o, "￥3000.00", "654321");
        assertEquals(OrderSuccessJiActivity.class.getName(), s.getComponent().getClassName());
        // 3000 - 600 = 2400.
        assertEquals(2400.0, PlatformServer.balance(user), 0.001);
        assertEquals(before - 600, InvestTestSupport.surplus(id), 0.001);
        Activity done = Robolectric.buildActivity(OrderSuccessJiActivity.class, s).setup().get();
        assertEquals("投资成功", text(done, R.id.title_name));
        assertEquals(PlatformServer.withState(st -> st.product(id).name), text(done, R.id.order_success_name));
        assertEquals("投资金额：￥600.00", text(done, R.id.order_success_money));
        // The profit is computed by the page, so only its shape is checked: digits, a point, two
        // decimals.
        assertTrue(text(done, R.id.order_success_profit).matches("预期收益：￥\\d+\\.\\d\\d"));
        share(done, user);
    }

    /** J27, J33: a fixed product order of 1000 or more leads to the red-packet success page. */
    @Test
    public void fixedProductOrderWithRedPacket() {
        MoneyTestSupport.login(3000, true, true);
        MoneyTestSupport.token();
        String id = InvestTestSupport.product("fixed", 0);
        // An order of 1000 leads to the red-packet success page, whereas the 600 order above does
        // not.
        Intent o = order(FinanceFixedActivity.class, id, "invest", R.id.finance_feng_name, R.id.finance_feng_edit, "1000");
        Intent s = pay(OrderJiActivity.class, o, "￥3000.00", "654321");
        assertEquals(OrderSuccessHongJiActivity.class.getName(), s.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(OrderSuccessHongJiActivity.class, s).setup().get();
        assertEquals(PlatformServer.withState(st -> st.product(id).name), text(done, R.id.order_success_name));
        assertEquals("投资金额：￥1000.00", text(done, R.id.order_success_money));
        assertTrue(text(done, R.id.order_success_profit).matches("预期收益：￥\\d+\\.\\d\\d"));
    }

    /** J29, J33: a stepup product bought from the balance. */
    @Test
    public void stepupProductOrder() {
        String user = MoneyTestSupport.login(3000, true, true);
        MoneyTestSupport.token();
        Intent o = order(MonthRoseActivity.class, InvestTestSupport.product("stepup", 0), "stepup", R.id.month_rose_name, R.id.month_rose_edit, "500");
        Intent s = pay(OrderMonthActivity.class, o, "￥3000.00", "654321");
        assertEquals(OrderSuccessMonthActivity.class.getName(), s.getComponent().getClassName());
        // 3000 - 500 = 2500.
        assertEquals(2500.0, PlatformServer.balance(user), 0.001);
        share(Robolectric.buildActivity(OrderSuccessMonthActivity.class, s).setup().get(), user);
    }

    /** J30, J33: a debt product joined from the balance (no pay password). */
    @Test
    public void debtProductOrder() {
        String user = MoneyTestSupport.login(3000, true, true);
        MoneyTestSupport.token();
        Intent o = order(FinanceDebtActivity.class, InvestTestSupport.product("debt", 0), "debt", R.id.finance_dan_name, R.id.finance_dan_edit, "800");
        Intent s = pay(OrderDanActivity.class, o, "￥3000.00", null);
        assertEquals(OrderSuccessDanActivity.class.getName(), s.getComponent().getClassName());
        // The amount reaches the success page with two decimals.
        assertEquals("800.00", s.getStringExtra("money"));
        // 3000 - 800 = 2200.
        assertEquals(2200.0, PlatformServer.balance(user), 0.001);
        share(Robolectric.buildActivity(OrderSuccessDanActivity.class, s).setup().get(), user);
    }

    /** J31, J32, J33: a transfer product bought from the balance with a voucher picked on the order. */
    @Test
    public void transferProductOrder() {
        String user = MoneyTestSupport.login(3000, true, true);
        MoneyTestSupport.token();
        // Gives the user a coupon worth 20; its id is used to pick it and later to read its
        // status.
        String coupon = InvestTestSupport.coupon(user, "1", 20, 0, 100);
        Intent o = order(FinanceTransferActivity.class, InvestTestSupport.product("transfer", 0), "transfer", R.id.finance_feng_name, R.id.finance_feng_edit, "300");
        Intent s = pay(OrderTransferActivity.class, o, "￥3000.00", "654321", coupon, "20.00元  抵用券");
        assertEquals(OrderSuccessActivity.class.getName(), s.getComponent().getClassName());
        // The coupon covers 20 of the 300, so the balance drops by 280: 3000 - 280 = 2720.
        assertEquals(2720.0, PlatformServer.balance(user), 0.001);
        // After the order, the server holds status 1 for the picked coupon.
        assertEquals("1", PlatformServer.withState(st -> st.coupon(coupon).status));
        Activity done = Robolectric.buildActivity(OrderSuccessActivity.class, s).setup().get();
        assertEquals("投资期限：2个月", text(done, R.id.order_success_time));
        // The expected profit the page computes for 300 over two months.
        assertEquals("预期收益：￥4.34", text(done, R.id.order_success_profit));
    }

    /** J26 error paths: a short balance topped up by the payment service (unpaid by default, then paid,
     *  when its notice credits the balance on the server), a wrong pay password answered by the server,
     *  then the right one completes the order. */
    @Test
    public void topUpOfTheShortfallAndWrongPayPassword() {
        // A balance of 200 against a 500 order leaves the 300 shortfall that the screen shows.
        String user = MoneyTestSupport.login(200, true, true);
        MoneyTestSupport.token();
        // Uses the storage product at index 1 rather than the first one.
        String id = InvestTestSupport.product("storage", 1);
        double surplus = InvestTestSupport.surplus(id);
        Intent o = order(FinanceFengActivity.class, id, "storage", R.id.finance_feng_name, R.id.finance_feng_edit, "500");
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, o).setup();
        OrderActivity a = c.get();
        TestSupport.waitFor(() -> text(a, R.id.order_need).equals("￥300.00"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_chong).getVisibility());
        InvestTestSupport.settled();
        a.findViewById(R.id.order_chong).performClick();
        // Payments are unpaid by default, so the first top-up fails with the payment's status code
        // and the balance stays at 200.
        assertEquals("支付未完成，交易状态码:9999", MoneyTestSupport.awaitDialog());
        assertEquals(200.0, PlatformServer.balance(user), 0.001);

        InvestTestSupport.closeDialogs();
        // Resumes the order screen after the failed payment, before the paid retry.
        c.pause().resume();
        InvestTestSupport.settled();
        // Paid this time: 200 + 300 gives 500, and then the password keyboard opens.
        topUpUntilPasswordAsked(a, user, 500.0);
        InvestTestSupport.password("111111");
        assertEquals("支付密码错误", MoneyTestSupport.awaitDialog());
        // A wrong password moves no money.
        assertEquals(500.0, PlatformServer.balance(user), 0.001);

        // Backs out of any password keyboard that is still showing, so the next click opens a
        // fresh one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.keyboard_back) != null) {
                d.findViewById(R.id.keyboard_back).performClick();
            }
        }
        InvestTestSupport.closeDialogs();
        a.findViewById(R.id.order_touzi).performClick();
        InvestTestSupport.password("654321");
        assertEquals(OrderSuccessActivity.class.getName(), InvestTestSupport.next(a).getComponent().getClassName());
        // The whole 500 is spent.
        assertEquals(0.0, PlatformServer.balance(user), 0.001);
        // The product's remaining amount drops by the order amount.
        assertEquals(surplus - 500, InvestTestSupport.surplus(id), 0.001);
    }

    /** J29, J32, J26: a stepup order with a cash coupon: once the shortfall is topped up, the balance covers the
     *  amount less the coupon and the pay password is asked. */
    @Test
    public void stepupTopUpWithCashCoupon() {
        String user = MoneyTestSupport.login(200, true, true);
        MoneyTestSupport.token();
        // A coupon worth 100: the order of 500 less 100 costs 400, so with a balance of 200 the
        // need falls from 300 to 200.
        String coupon = InvestTestSupport.coupon(user, "1", 100, 0, 100);
        Intent o = order(MonthRoseActivity.class, InvestTestSupport.product("stepup", 0), "stepup", R.id.month_rose_name, R.id.month_rose_edit, "500");
        ActivityController<OrderMonthActivity> c = Robolectric.buildActivity(OrderMonthActivity.class, o).setup();
        OrderMonthActivity a = c.get();
        TestSupport.waitFor(() -> text(a, R.id.order_need).equals("￥300.00"));
        InvestTestSupport.settled();
        InvestTestSupport.pickCoupon(a, coupon);
        // The need is read again after this resume, and the wait below expects the coupon to be
        // applied.
        c.pause().resume();
        TestSupport.waitFor(() -> text(a, R.id.order_need).equals("￥200.00"));
        InvestTestSupport.settled();
        // A top-up of 200 brings the balance to 400, equal to the coupon-reduced cost.
        topUpUntilPasswordAsked(a, user, 400.0);
        InvestTestSupport.password("654321");
        assertEquals(OrderSuccessMonthActivity.class.getName(), InvestTestSupport.next(a).getComponent().getClassName());
        // All 400 is spent.
        assertEquals(0.0, PlatformServer.balance(user), 0.001);
    }
}
