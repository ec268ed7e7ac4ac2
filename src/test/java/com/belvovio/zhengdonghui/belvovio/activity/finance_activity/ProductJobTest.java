/*
 * Robolectric tests walk through the product screens against the stub server. They cover the
 * detail screen where an amount is typed, the order screen where it is paid from the balance
 * (optionally with a voucher), and the success screens, checking balances and product surplus in
 * the stub's state afterwards. The feng helper opens the detail screen with the same extras the
 * home list sends, then waits until the detail and the user's invest tools have loaded, so
 * keyboard input is not lost. Further tests check the amount rules, gating by login, verification
 * and pay password, the detail tabs with their documents and records, and the closed-products
 * list. MoneyTestSupport.login sets up a user; its first argument is the balance the order screens
 * then show.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;

import com.belvovio.zhengdonghui.belvovio.activity.NewFinanceClosedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtContentActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.FinanceRoseContentActivity;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.ImagePagerActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderSuccessHongActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

import com.belvovio.zhengdonghui.belvovio.InvestTestSupport;
import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderActivity;
import com.belvovio.zhengdonghui.belvovio.activity.order_activity.OrderSuccessActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvovio.zhengdonghui.belvovio.InvestTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductJobTest {
    /**
     * A JUnit rule from TestSupport that wraps every test method.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        // Starts the stub server once for the class.
        TestSupport.server();
    }

    /** J24 as the home list opens it (id, type), once the detail and the user's invest tools have arrived. */
    private static FinanceFengActivity feng(String id, String type) {
        // Clears dialogs left by an earlier screen in the same test, so the keyboard dialog read
        // next belongs to this screen.
        InvestTestSupport.closeDialogs();
        FinanceFengActivity a = Robolectric.buildActivity(FinanceFengActivity.class,
                new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        // A non-empty name shows that the product detail has arrived.
        TestSupport.waitFor(() -> !text(a, R.id.finance_feng_name).isEmpty());
        InvestTestSupport.settled();
        return a;
    }

    /** J24 then J26 then J33: a storage product bought from the balance, seen in the balance and the product. */
    @Test
    public void buyStorageProductFromTheBalance() {
        // A balance of 5000, which the order screen shows as ￥5000.00.
        String user = MoneyTestSupport.login(5000, true, true);
        MoneyTestSupport.token();
        String id = InvestTestSupport.product("storage", 0);
        // Surplus before the purchase, to check the exact drop afterwards.
        double before = InvestTestSupport.surplus(id);
        FinanceFengActivity a = feng(id, "storage");
        assertEquals("凤宝宝30天", text(a, R.id.finance_feng_name));
        // The amount is the surplus cut to a whole number; a surplus of 12345.0 shows as ￥12345.
        assertEquals("￥" + (long) before, text(a, R.id.finance_feng_money));
        // Touching the amount field opens the app's keyboard dialog; money then types the amount
        // and presses its invest button.
        InvestTestSupport.touch(a.findViewById(R.id.finance_feng_edit));
        InvestTestSupport.money("500");
        Intent order = InvestTestSupport.next(a);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("500", order.getStringExtra("money"));

        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        // The balance arriving marks the order screen as loaded.
        TestSupport.waitFor(() -> text(o, R.id.order_yue).equals("￥5000.00"));
        InvestTestSupport.settled();
        o.findViewById(R.id.order_touzi).performClick();
        InvestTestSupport.password("654321");
        Intent success = InvestTestSupport.next(o);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // 5000 minus the 500 invested leaves 4500.
        assertEquals(4500.0, PlatformServer.balance(user), 0.001);
        // The product's remaining amount drops by the same 500.
        assertEquals(before - 500, InvestTestSupport.surplus(id), 0.001);

        OrderSuccessActivity s = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        assertEquals("投资金额：￥500.00", text(s, R.id.order_success_money));
        assertEquals("投资期限：30天", text(s, R.id.order_success_time));
    }

    /** J24 novice product, J32 a voucher picked on the order, J33 the red-packet page and its share. */
    @Test
    public void noviceProductWithVoucherAndRedPacket() {
        String user = MoneyTestSupport.login(5000, true, true);
        MoneyTestSupport.token();
        // Without this status, the novice product would be handled as if the user were not a
        // novice.
        AppPrefs.setNoviceStatus(RuntimeEnvironment.getApplication(), "1"); // as the login flow saves it
        // A voucher worth 50 for this user, picked on the order screen below.
        String coupon = InvestTestSupport.coupon(user, "1", 50, 0, 500);
        FinanceFengActivity a = feng(InvestTestSupport.product("novice", 1), "rookie");
        InvestTestSupport.touch(a.findViewById(R.id.finance_feng_edit));
        InvestTestSupport.money("1000");
        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, InvestTestSupport.next(a)).setup().get();
        // The coupon row starts with "您有" once the user's vouchers have loaded.
        TestSupport.waitFor(() -> text(o, R.id.order_coupon).startsWith("您有"));
        InvestTestSupport.pickCoupon(o, coupon);
        assertEquals("50.00元  抵用券", text(o, R.id.order_coupon));
        // 1000 minus the 50 voucher leaves 950 to pay, shown with one decimal.
        assertEquals("￥950.0", text(o, R.id.order_zhifu));
        InvestTestSupport.settled();
        o.findViewById(R.id.order_touzi).performClick();
        InvestTestSupport.password("654321");
        Intent success = InvestTestSupport.next(o);
        assertEquals(OrderSuccessHongActivity.class.getName(), success.getComponent().getClassName());
        // Only the 950 payable leaves the balance: 5000 − 950 = 4050.
        assertEquals(4050.0, PlatformServer.balance(user), 0.001);
        // Status "1" shows that the voucher was used by this order.
        assertEquals("1", PlatformServer.withState(st -> st.coupon(coupon).status));

        OrderSuccessHongActivity h = Robolectric.buildActivity(OrderSuccessHongActivity.class, success).setup().get();
        assertEquals("投资金额：￥1000.00", text(h, R.id.order_success_money));
        h.findViewById(R.id.order_success_share).performClick();
        // The share menu is a popup window, found through the application shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.share_weixin).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("分享成功."));
    }

    /** J24 amount and pay-password rules with the code's own messages; gating by login and verification. */
    @Test
    public void amountRulesAndGating() {
        MoneyTestSupport.login(100000, true, true);
        MoneyTestSupport.token();
        AppPrefs.setNoviceStatus(RuntimeEnvironment.getApplication(), "1");
        // Each pair is an amount and its expected toast: under the 100 minimum, not a multiple of
        // 100, over the 10000 cap, and above what the product can still take.
        String[][] cases = {{"50", "本次投资100元起投"}, {"250", "投资金额需为100元的整数倍"},
                {"20000", "本次投资不能超过10000元"}, {"90000000", "输入金额大于可投金额"}};
        for (String[] c : cases) {
            // the keyboard takes one tap of its invest button in 1.5 s: a fresh screen each time
            FinanceFengActivity a = feng(InvestTestSupport.product("novice", 1), "rookie");
            InvestTestSupport.touch(a.findViewById(R.id.finance_feng_edit));
            InvestTestSupport.money(c[0]);
            // Each rule is reported by toast before any screen is started.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Finishing the screen keeps its dialogs and callbacks from affecting the next case.
            a.finish();
        }

        // not verified: the order waits for identity verification
        MoneyTestSupport.login(5000, false, false);
        MoneyTestSupport.token();
        FinanceFengActivity b = feng(InvestTestSupport.product("storage", 1), "storage");
        InvestTestSupport.touch(b.findViewById(R.id.finance_feng_edit));
        InvestTestSupport.money("100");
        // An unverified user who enters a valid amount is sent to identity verification instead of
        // the order.
        assertEquals(IdentifiCardActivity.class.getName(), InvestTestSupport.next(b).getComponent().getClassName());
        b.finish();

        // no pay password yet: the button opens the keyboard to set it
        MoneyTestSupport.login(5000, true, true, null);
        MoneyTestSupport.token();
        FinanceFengActivity d = feng(InvestTestSupport.product("storage", 1), "storage");
        assertEquals(View.VISIBLE, d.findViewById(R.id.finance_feng_setpwd).getVisibility());
        d.findViewById(R.id.finance_feng_setpwd).performClick();
        // The keyboard dialog opens in set-password mode, shown by its hint.
        assertEquals("请设置支付密码", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_pwd)).getHint().toString());

        // logged out: the login button leads to the login screen
        AppPrefs.clearAllData(RuntimeEnvironment.getApplication());
        FinanceFengActivity e = feng(InvestTestSupport.product("storage", 1), "storage");
        e.findViewById(R.id.finance_feng_login).performClick();
        assertEquals(LoginActivity.class.getName(), InvestTestSupport.next(e).getComponent().getClassName());
    }

    /** J25: the detail tabs as the detail screen opens them: description page, documents with the image pager, records. */
    @Test
    public void detailTabsDocumentsAndRecords() {
        String user = MoneyTestSupport.login(0, true, true);
        String id = InvestTestSupport.product("storage", 1);
        // Adds an investment in this product directly to the stub's state, so the records tab has
        // a row to show.
        PlatformServer.withState(st -> {
            PlatformState.Invest i = new PlatformState.Invest();
            i.id = st.id();
            i.uid = st.userByName(user).uid;
            // The product id arrives as a string and is stored as a number.
            i.productId = Integer.parseInt(id);
            i.money = 300;
            i.time = st.now();
            st.invests.add(i);
            return null;
        });
        FinanceFengContentActivity a = Robolectric.buildActivity(FinanceFengContentActivity.class, new Intent().putExtra("id", id)
                .putExtra("type", "storage").putExtra("index", "2").putExtra("typeStatus", "storage")).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webView);
        // The description tab loads a page for this product, identified by borrow_id.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("borrow_id=" + id));
        GridView docs = (GridView) a.findViewById(R.id.finance_gridview);
        // The stub serves three documents for the product.
        TestSupport.waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getCount() == 3);
        // Clicks the second document, which should open the pager at that image.
        shadowOf(docs).performItemClick(1);
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager receives every document image, not only the one clicked.
        assertEquals(3, pager.getStringArrayExtra("image_urls").length);
        Activity p = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        // The pager starts at index 1, the position that was clicked.
        assertEquals(1, ((ViewPager) p.findViewById(R.id.image_pager)).getCurrentItem());

        ListView records = (ListView) a.findViewById(R.id.storage_record_listview);
        // More items than headers and footers means at least one record row arrived.
        TestSupport.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > records.getHeaderViewsCount() + records.getFooterViewsCount());
    }

    /** J47: past products by tab, from the server's closed products. */
    @Test
    public void pastProductsByTab() {
        // the device key pair the start screen saves
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        Activity a = Robolectric.buildActivity(NewFinanceClosedActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.finance_closed_listview);
        // The adapter count includes header and footer views, so loaded data means a count above
        // this.
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > rows);
        // The first data row sits right after the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(text(row, R.id.invest_item_title).contains("凤宝宝30天(往期)"));
        assertEquals("项目金额 ￥500000", text(row, R.id.invest_item_allmoney));
        ((RadioButton) a.findViewById(R.id.tab_thirdExam)).setChecked(true);
        // Waits until the first row shows that tab's product, because the count alone may still
        // reflect the previous tab.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > rows
                && text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.invest_item_title).contains("原鸡宝宝3个月(往期)"));
    }

    /** J29 and J30 detail tabs as the stepup and debt screens open them: documents of the product from the server. */
    @Test
    public void stepupAndDebtDetailTabs() {
        MoneyTestSupport.login(0, true, true);
        Activity rose = Robolectric.buildActivity(FinanceRoseContentActivity.class, new Intent()
                .putExtra("id", InvestTestSupport.product("stepup", 0)).putExtra("type", "3").putExtra("index", "3")).setup().get();
        GridView roseDocs = (GridView) rose.findViewById(R.id.finance_gridview);
        TestSupport.waitFor(() -> roseDocs.getAdapter() != null && roseDocs.getAdapter().getCount() == 3);
        // The first document title starts with the product's name.
        assertTrue(text(roseDocs.getAdapter().getView(0, null, roseDocs), R.id.item_title).startsWith("鸡宝宝月月涨"));

        Activity debt = Robolectric.buildActivity(FinanceDebtContentActivity.class, new Intent()
                .putExtra("id", InvestTestSupport.product("debt", 0)).putExtra("index", "2")).setup().get();
        GridView debtDocs = (GridView) debt.findViewById(R.id.finance_gridview);
        TestSupport.waitFor(() -> debtDocs.getAdapter() != null && debtDocs.getAdapter().getCount() == 3);
        assertTrue(text(debtDocs.getAdapter().getView(0, null, debtDocs), R.id.item_title).startsWith("蛋宝宝活期"));
    }

    /** J30 without a network: the documents tab closes its loading screen and shows its empty view. */
    @Test
    public void debtDocumentsOffline() {
        MoneyTestSupport.login(0, true, true);
        String id = InvestTestSupport.product("debt", 0);
        TestSupport.offline(() -> {
            Activity debt = Robolectric.buildActivity(FinanceDebtContentActivity.class, new Intent()
                    .putExtra("id", id).putExtra("index", "2")).setup().get();
            // The empty view is a sibling of the grid, found through the grid's parent.
            View empty = ((View) debt.findViewById(R.id.finance_gridview).getParent()).findViewById(R.id.linearLayout);
            // Both conditions must hold: the empty view is shown and the loading screen is closed.
            TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE && !TestSupport.loadingShown());
        });
    }
}
