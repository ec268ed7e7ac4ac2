/*
 * Drives the legacy product screens under Robolectric against the replacement platform server:
 * fixed, demand and storage products from list row to detail, invest screen, checkout popup and
 * records, plus experience gold, the beginner guide and coupon use. Each test logs a fresh user in
 * through MoneyTestSupport, builds each screen from the Intent the previous one started, and waits
 * on the main looper for the server's replies before asserting. Money moved is checked on the
 * server's own balance, not on what the screen shows. The settle rule makes every test wait for
 * the server to go idle afterwards, and server() starts it before any test runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.belvovio.zhengdonghui.belvovio.InvestTestSupport;
import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import static com.belvovio.zhengdonghui.belvovio.InvestTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stays up for the whole JVM and keeps its users, so every test creates its own user
 * through MoneyTestSupport.login rather than sharing one.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyProductJobTest {
    /**
     * After each test this waits until PlatformServer.isIdle(300) holds, so a reply still in
     * flight cannot reach the next test's screens; like any TestSupport.waitFor it fails after ten
     * seconds.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    /**
     * Runs once before the class; starting is done once per JVM, so other test classes calling it
     * share the same server.
     */
    @BeforeClass
    public static void server() {
        // Also points platform.api2 and platform.api3 at the server, which every screen built
        // below depends on.
        TestSupport.server();
    }

    /**
     * The logged-in user as login() saved it in AppPrefs, for screens that take the whole user
     * under the "user" extra instead of a "username" string.
     */
    private static Serializable user() {
        return AppPrefs.getSavedUser(RuntimeEnvironment.getApplication());
    }

    /** Taps the first row of a legacy list once it has loaded; returns what it opens. */
    private static Intent firstRow(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        // A list counts as loaded only when its adapter holds more items than its header and
        // footer views, that is at least one data row.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row: with one header view it is index
        // 1.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // Null if the click started nothing, in which case the caller's getComponent() call fails.
        return shadowOf(a).getNextStartedActivity();
    }

    /** J45 fixed list, J39 detail, J40 invest with the checkout popup, J41 tender records showing it. */
    @Test
    public void fixedDebtListDetailInvestAndRecords() {
        // Balance 2000, identity verified and a card bound; the pay password login() sets is
        // 654321, which edit2 receives below.
        String user = MoneyTestSupport.login(2000, true, true);
        // Issues and saves another fresh token for the same user over the one login() already
        // stored.
        MoneyTestSupport.token();
        Activity list = Robolectric.buildActivity(FinanceFirstActivity.class).setup().get();
        Intent detailIntent = firstRow(list, R.id.finance_guding_listview);
        assertEquals(FixedDebtDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FixedDebtDetailActivity.class, detailIntent).setup().get();
        // Waits for the detail's own reply to fill the title before its buttons are used.
        TestSupport.waitFor(() -> text(detail, R.id.fixed_debt_detail_txt1).equals("原鸡宝宝3个月"));
        assertEquals("3个月", text(detail, R.id.fixed_debt_detail_txt8));
        InvestTestSupport.settled();
        detail.findViewById(R.id.fixed_debt_detail_btn3).performClick();
        Intent investIntent = shadowOf(detail).getNextStartedActivity();
        Activity invest = Robolectric.buildActivity(FixedDebtInvestActivity.class, investIntent).setup().get();
        InvestTestSupport.settled();
        ((EditText) invest.findViewById(R.id.fixed_debt_invest_edit1)).setText("500");
        ((EditText) invest.findViewById(R.id.fixed_debt_invest_edit2)).setText("654321");
        invest.findViewById(R.id.fixed_debt_invest_btn4).performClick();
        // The popup appears only after the screen's own checks pass, so it is awaited instead of
        // read at once.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View checkout = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Keeps only digits and dots, then drops a trailing ".00": "￥500.00" becomes "500.00" and
        // then "500".
        assertEquals("500", text(checkout, R.id.checkout_txt4).replaceAll("[^0-9.]", "").replaceAll("\\.00$", ""));
        checkout.findViewById(R.id.checkout_btn1).performClick();
        // Payment happens on the server, so the server balance is polled until it drops; 2000 less
        // the 500 invested leaves 1500.
        TestSupport.waitFor(() -> PlatformServer.balance(user) < 2000);
        assertEquals(1500.0, PlatformServer.balance(user), 0.001);

        // Opened directly with the product id the list row put in the detail intent, plus the
        // username.
        Activity records = Robolectric.buildActivity(TenderRecordActivity.class, new Intent()
                .putExtra("id", detailIntent.getStringExtra("id")).putExtra("username", user)).setup().get();
        XListView rows = (XListView) records.findViewById(R.id.tender_record_listview);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        nextPageFailsAndStops(records, rows, "invest/record");
    }

    /** J41/J43 records: a next page that fails ends the list's loading. */
    private static void nextPageFailsAndStops(Activity records, XListView rows, String path) {
        // Swaps the screen's requestQueue field by reflection, so the field must be declared on
        // the screen's own class; only URLs containing path fail with NoConnectionError, the rest
        // still reach the server.
        TestSupport.cutOff(records, path);
        RecordsTestSupport.loadMore(rows);
        // The list must be loading more right after the request starts, otherwise the later check
        // that it stopped would prove nothing.
        assertTrue(rows.isLoadingMore());
        RecordsTestSupport.idleFor(1000);
        // Passes only if the failed reply clears the loading state; a screen that leaves it set
        // times out after ten seconds.
        TestSupport.waitFor(() -> !rows.isLoadingMore());
    }

    /** J39: a fixed loan open for 60 more days counts down from 59 days, not from what an int overflow leaves. */
    @Test
    public void fixedDebtDetailCountsDownTheWholeTime() {
        // A zero balance is enough since nothing is bought here; only the countdown text is
        // checked.
        MoneyTestSupport.login(0, true, true);
        Activity detail = Robolectric.buildActivity(FixedDebtDetailActivity.class, new Intent()
                .putExtra("id", InvestTestSupport.product("fixed", 0)).putExtra("user", user())).setup().get();
        // Only the prefix is compared, so the hours and minutes that follow the day count may
        // change as the clock runs.
        TestSupport.waitFor(() -> text(detail, R.id.fixed_debt_detail_txt9).startsWith("剩余时间：59天"));
    }

    /** The checkout popup's confirm button, once the screen showed it. */
    private static void confirmCheckout() {
        // getLatestPopupWindow gives the most recently shown popup, so this finds the checkout
        // only while it is the newest one.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.checkout_btn1).performClick();
    }

    /** J45 demand list, J43 demand-debt detail and invest with the checkout popup, its records. */
    @Test
    public void demandDebtListDetailInvestAndRecords() {
        String user = MoneyTestSupport.login(2000, true, true);
        MoneyTestSupport.token();
        Activity list = Robolectric.buildActivity(FinanceSecondActivity.class).setup().get();
        Intent detailIntent = firstRow(list, R.id.finance_huoqi_listview);
        assertEquals(ActiveDebtDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ActiveDebtDetailActivity.class, detailIntent).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.active_debt_detail_txt1).equals("蛋宝宝活期"));
        InvestTestSupport.settled();
        detail.findViewById(R.id.active_debt_detail_btn2).performClick();
        Activity info = Robolectric.buildActivity(ActiveDebtProductDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("蛋宝宝活期", text(info, R.id.active_debt_product_detail_txt3));
        assertEquals("随时转出", text(info, R.id.active_debt_product_detail_txt4));
        // The minimum amount may be any whole number; the rest of the text is fixed.
        assertTrue(text(info, R.id.active_debt_product_detail_txt1).matches("认购金额\\d+元起，无上限"));
        // Start and end dates, each a four-digit year and two-digit month and day joined by dots,
        // separated by a dash.
        assertTrue(text(info, R.id.active_debt_product_detail_txt2).matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        detail.findViewById(R.id.active_debt_detail_btn3).performClick();
        Activity invest = Robolectric.buildActivity(ActiveDebtInvestActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        InvestTestSupport.settled();
        ((EditText) invest.findViewById(R.id.active_debt_invest_edit1)).setText("700");
        invest.findViewById(R.id.active_debt_invest_btn4).performClick();
        confirmCheckout();
        TestSupport.waitFor(() -> PlatformServer.balance(user) < 2000);
        // 2000 less 700 leaves 1300; this invest screen was given only the amount, no pay
        // password.
        assertEquals(1300.0, PlatformServer.balance(user), 0.001);

        // The detail screen stays usable after the invest screen was built on top of it, so its
        // records button is tapped there.
        detail.findViewById(R.id.active_debt_detail_btn1).performClick();
        Activity records = Robolectric.buildActivity(ActiveTenderRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        XListView rows = (XListView) records.findViewById(R.id.active_tender_record_listview);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        nextPageFailsAndStops(records, rows, "debt/record");
        // A next page whose token renewal fails ends the loading too.
        MoneyTestSupport.expireToken();
        // The second cutOff replaces the queue again, so record requests now go through and only
        // the token renewal that the expired token forces fails; the list must still leave its
        // loading state.
        nextPageFailsAndStops(records, rows, "oauth/getaccesstoken");
    }

    /** The demand list's first debt, its detail, and the invest screen its invest button opens, loaded. */
    private static Activity openDemandInvest() {
        // The caller must already be logged in; this only saves a fresh token for that user.
        MoneyTestSupport.token();
        Activity list = Robolectric.buildActivity(FinanceSecondActivity.class).setup().get();
        Activity detail = Robolectric.buildActivity(ActiveDebtDetailActivity.class, firstRow(list, R.id.finance_huoqi_listview)).setup().get();
        // Any non-empty title will do here, since which demand debt comes first is not checked.
        TestSupport.waitFor(() -> !text(detail, R.id.active_debt_detail_txt1).isEmpty());
        InvestTestSupport.settled();
        detail.findViewById(R.id.active_debt_detail_btn3).performClick();
        Activity invest = Robolectric.buildActivity(ActiveDebtInvestActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        InvestTestSupport.settled();
        return invest;
    }

    /** J40: the checkout popup, closed and opened again after the amount was changed, shows the new amount. */
    @Test
    public void demandDebtCheckoutShowsChangedAmount() {
        MoneyTestSupport.login(2000, true, true);
        Activity invest = openDemandInvest();
        ((EditText) invest.findViewById(R.id.active_debt_invest_edit1)).setText("700");
        RegisterJobTest.click(invest, R.id.active_debt_invest_btn4);
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The PopupWindow object is kept so the second show can be checked on the same instance.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.checkout_btn2).performClick();
        ((EditText) invest.findViewById(R.id.active_debt_invest_edit1)).setText("300");
        RegisterJobTest.click(invest, R.id.active_debt_invest_btn4);
        // Passes only if the screen shows that same popup again, and the amount it shows must be
        // the new 300, not the 700 shown first.
        TestSupport.waitFor(popup::isShowing);
        assertEquals("300元", text(popup.getContentView(), R.id.checkout_txt10));
    }

    /** J40: an invest that failed, tried again, shows the progress and not the old result. */
    @Test
    public void demandDebtRetryShowsProgress() {
        String user = MoneyTestSupport.login(2000, true, true);
        Activity invest = openDemandInvest();
        ((EditText) invest.findViewById(R.id.active_debt_invest_edit1)).setText("300");
        RegisterJobTest.click(invest, R.id.active_debt_invest_btn4);
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The server balance is zeroed after the popup opened, so the screen's own checks passed
        // on 2000 and the server refuses the payment instead.
        PlatformServer.withState(st -> st.userByName(user).balance = 0);
        confirmCheckout();
        // At this point the latest popup's content is the progress view; it is kept to check on
        // the retry.
        View progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.waitFor(() -> text(progress, R.id.text).equals("账户余额不足，请先充值"));
        progress.findViewById(R.id.btn).performClick();
        // Restored so the second attempt can succeed on the server.
        PlatformServer.withState(st -> st.userByName(user).balance = 2000);
        RegisterJobTest.click(invest, R.id.active_debt_invest_btn4);
        // Waits until a different content view, the checkout shown again, is the latest before
        // confirming it.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != progress);
        confirmCheckout();
        // Checked on the progress view from the first attempt: the retry must show it loading,
        // with the old failure text hidden.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.progress).getVisibility());
        assertEquals(View.INVISIBLE, progress.findViewById(R.id.text).getVisibility());
    }

    /** J45 storage list, J44 storage detail and invest with the pay password (expected income on the checkout), its records. */
    @Test
    public void storageListDetailInvestAndRecords() {
        String user = MoneyTestSupport.login(2000, true, true);
        MoneyTestSupport.token();
        Activity list = Robolectric.buildActivity(FinanceThirdActivity.class).setup().get();
        Intent detailIntent = firstRow(list, R.id.finance_other_listview);
        assertEquals(GuannibaoActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GuannibaoActivity.class, detailIntent).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.guannibao_txt1).equals("凤宝宝30天"));
        InvestTestSupport.settled();
        detail.findViewById(R.id.guannibao_btn3).performClick();
        Activity invest = Robolectric.buildActivity(StorageInvestActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        InvestTestSupport.settled();
        ((EditText) invest.findViewById(R.id.storage_invest_txt6)).setText("300");
        ((EditText) invest.findViewById(R.id.storage_invest_edit1)).setText("654321");
        invest.findViewById(R.id.storage_invest_btn4).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The expected income for 300 on this product, shown on the checkout before anything is
        // paid.
        assertEquals("￥1.85", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.checkout_txt8_money));
        confirmCheckout();
        TestSupport.waitFor(() -> PlatformServer.balance(user) < 2000);
        // 2000 less the 300 invested leaves 1700.
        assertEquals(1700.0, PlatformServer.balance(user), 0.001);

        detail.findViewById(R.id.guannibao_btn1).performClick();
        Activity records = Robolectric.buildActivity(StorageInvstRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.storage_record_listview);
        // Storage records use a plain ListView; only that at least one data row loaded is checked.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
    }

    /** J37 experience gold subscribed with the agreement accepted (rule: not accepted), J38 its records. */
    @Test
    public void experienceGoldSubscribeAndRecords() {
        // Zero cash balance: experience gold is separate money on the server user, read here to
        // compare after subscribing.
        String user = MoneyTestSupport.login(0, true, true);
        MoneyTestSupport.token();
        double gold = PlatformServer.withState(st -> st.userByName(user).goldMoney);
        Intent open = new Intent().putExtra("user", user());
        Activity first = Robolectric.buildActivity(ExperienceSignActivity.class, open).setup().get();
        TestSupport.waitFor(() -> !text(first, R.id.experience_sign_txt6).isEmpty());
        InvestTestSupport.settled();
        ((CheckBox) first.findViewById(R.id.safecenter_chkbox)).setChecked(false);
        first.findViewById(R.id.experience_sign_btn3).performClick();
        // Read at once with no wait, so the refusal must be shown synchronously by the click.
        assertEquals("请先阅读并接受《星河财富体验金规则》", MoneyTestSupport.dialogText());
        InvestTestSupport.closeDialogs();

        // A second screen from the same intent, on which the box must start ticked again.
        Activity a = Robolectric.buildActivity(ExperienceSignActivity.class, open).setup().get();
        // Shown with two decimals and a yuan sign: a gold amount of 500 must read "￥500.00".
        TestSupport.waitFor(() -> text(a, R.id.experience_sign_txt6).equals("￥" + String.format("%.2f", gold)));
        InvestTestSupport.settled();
        assertTrue(((CheckBox) a.findViewById(R.id.safecenter_chkbox)).isChecked());
        a.findViewById(R.id.experience_sign_btn3).performClick();
        confirmCheckout();
        // Subscribing spends experience gold, not cash, so success is seen as goldMoney dropping
        // below its earlier value.
        TestSupport.waitFor(() -> PlatformServer.withState(st -> st.userByName(user).goldMoney) < gold);

        a.findViewById(R.id.experience_sign_btn2).performClick();
        Activity records = Robolectric.buildActivity(ExpBuyRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.exp_buy_record_listview);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
    }

    /** J46 beginner guide (the novice product from the server, on to its detail), J42 reason page. */
    @Test
    public void beginnerGuideAndReasonPage() {
        MoneyTestSupport.login(0, true, true);
        Activity guide = Robolectric.buildActivity(RookieGuideActivity.class).setup().get();
        TestSupport.waitFor(() -> text(guide, R.id.txt1).equals("新手专享7天"));
        assertEquals("7天", text(guide, R.id.txt4));
        guide.findViewById(R.id.video_btn).performClick();
        Activity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertEquals("https://www.videosite.example/Public/Home2/media/introduce.mp4",
                shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
        guide.findViewById(R.id.btn2).performClick();
        Intent detail = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuannibaoActivity.class.getName(), detail.getComponent().getClassName());
        // The guide's detail button must carry the id of the server's first novice product.
        assertEquals(InvestTestSupport.product("novice", 0), detail.getStringExtra("id"));

        // The reason page is opened directly with the first fixed product's id; its text is
        // checked to name that product.
        Activity reason = Robolectric.buildActivity(FixedDebtProductDetailActivity.class, new Intent()
                .putExtra("id", InvestTestSupport.product("fixed", 0)).putExtra("username", "x")).setup().get();
        TestSupport.waitFor(() -> text(reason, R.id.fixed_debt_product_txt4).contains("原鸡宝宝3个月"));
    }

    /** A storage invest screen as the storage detail opens it, with a coupon picked on the legacy coupon list (J32). */
    private static Activity storageInvestWithCoupon(String storage, String coupon, String amount) {
        InvestTestSupport.closeDialogs();
        Activity detail = Robolectric.buildActivity(GuannibaoActivity.class, new Intent().putExtra("id", storage)).setup().get();
        TestSupport.waitFor(() -> !text(detail, R.id.guannibao_txt1).isEmpty());
        InvestTestSupport.settled();
        detail.findViewById(R.id.guannibao_btn3).performClick();
        Activity invest = Robolectric.buildActivity(StorageInvestActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        InvestTestSupport.settled();
        // Opens the coupon list for a result; the Intent it started is kept as the request to
        // answer.
        invest.findViewById(R.id.storage_invest_btn1).performClick();
        Intent pick = shadowOf(invest).getNextStartedActivity();
        CurrentCouponActivity coupons = Robolectric.buildActivity(CurrentCouponActivity.class, pick).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        // Scans rows by coupon id; the coupon must be on the list, since the scan has no other
        // stop.
        while (!coupon.equals(coupons.coupons.get(row).getId())) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        // The two screens were built separately, so the coupon screen's result intent is handed to
        // the invest screen with receiveResult, as onActivityResult would get it.
        shadowOf(invest).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        ((EditText) invest.findViewById(R.id.storage_invest_txt6)).setText(amount);
        ((EditText) invest.findViewById(R.id.storage_invest_edit1)).setText("654321");
        return invest;
    }

    /** J32 legacy coupon pick with J44's coupon rule, then the storage investment paid less the voucher. */
    @Test
    public void storageInvestWithVoucher() {
        String user = MoneyTestSupport.login(2000, true, true);
        MoneyTestSupport.token();
        // A voucher worth 20 that, per the dialog checked below, needs an investment over 500.
        String coupon = InvestTestSupport.coupon(user, "1", 20, 0, 500);
        String storage = InvestTestSupport.product("storage", 1);
        Activity a = storageInvestWithCoupon(storage, coupon, "300");
        assertEquals("20.00元抵用券", text(a, R.id.storage_invest_txt5));
        a.findViewById(R.id.storage_invest_btn4).performClick();
        // 300 is under the 500 minimum, so the click shows the refusal synchronously and pays
        // nothing.
        assertEquals("当前优惠券需要在投资额大于500时才能使用", MoneyTestSupport.dialogText());

        // Fresh detail and invest screens for the second attempt, now with 600, over the minimum.
        Activity b = storageInvestWithCoupon(storage, coupon, "600");
        b.findViewById(R.id.storage_invest_btn4).performClick();
        confirmCheckout();
        TestSupport.waitFor(() -> PlatformServer.balance(user) < 2000);
        // 600 less the 20 voucher is 580 paid, so 2000 leaves 1420.
        assertEquals(1420.0, PlatformServer.balance(user), 0.001);
    }

    /** J44: the minus button stops at one unit, also from a typed amount between one and two units. */
    @Test
    public void storageMinusStopsAtOneUnit() {
        MoneyTestSupport.login(2000, true, true);
        MoneyTestSupport.token();
        Activity detail = Robolectric.buildActivity(GuannibaoActivity.class, new Intent().putExtra("id", InvestTestSupport.product("storage", 1))).setup().get();
        TestSupport.waitFor(() -> !text(detail, R.id.guannibao_txt1).isEmpty());
        InvestTestSupport.settled();
        detail.findViewById(R.id.guannibao_btn3).performClick();
        Activity invest = Robolectric.buildActivity(StorageInvestActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        InvestTestSupport.settled();
        ((EditText) invest.findViewById(R.id.storage_invest_txt6)).setText("150");
        invest.findViewById(R.id.storage_invest_minus_btn).performClick();
        // The minus button must land on exactly one unit, ￥100, rather than 50 or anything lower.
        assertEquals("￥100", text(invest, R.id.storage_invest_txt6));
    }
}
