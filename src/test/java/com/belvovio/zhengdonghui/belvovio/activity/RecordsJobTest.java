/*
 * Robolectric tests that drive the record and investment screens against the in-process stub
 * server and check what they show and which screen they open next. Each test first seeds the
 * server through MoneyTestSupport, RecordsTestSupport or PlatformServer.withState, then builds the
 * activity and polls with TestSupport.waitFor until its asynchronous load has filled the views.
 * The row, rows, text and pick helpers read XListView rows past the header and drive the filter
 * popups. pageList does the same for lists held in ViewPager fragments. The settle rule runs
 * around every test, and the server is started once for the class before any of them.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarCard;
import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarUtils;
import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarViewAdapter;
import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestBoandActivity;
import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity.MyInvestMonthActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {
    /**
     * Applied around each test so that pending work from one test settles before the next starts.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    /**
     * Runs once before all tests, so every test in the class talks to the same server instance.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Reads a TextView child of a row or any other view; a ClassCastException here means the id
     * names a view that is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i of an XListView (its header is position 0). */
    static View row(XListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    /**
     * Data-row count: the adapter count minus the two entries that are not data rows, the header
     * at position 0 being one of them. An empty list gives 0.
     */
    static int rows(XListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Clicks the entry at the given position in a filter popup's list, as the user choosing a
     * filter. No item view is passed because the screens under test are driven only by the
     * position and id arguments.
     */
    static void pick(android.widget.PopupWindow popup, int position) {
        ListView items = (ListView) popup.getContentView().findViewById(R.id.list_view);
        items.performItemClick(null, position, position);
    }

    /** J73: the user's own recharge and investments, newest first, 10 a page, filtered by type. */
    @Test
    public void transactionDetailsListFilterAndPages() {
        // Eleven records in all: one recharge, then ten investments, so the newest ten fill the
        // first page and the older recharge falls onto the second.
        String user = MoneyTestSupport.login(0, true, true);
        RecordsTestSupport.recharge(user, 3000);
        for (int i = 0; i < 10; i++) {
            RecordsTestSupport.invest(user, "storage", "storage", 100);
        }
        TransactionDetailsActivity a = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("username", user).putExtra("type", "0")).setup().get();
        XListView list = (XListView) a.findViewById(R.id.transation_detail_listview);
        TestSupport.waitFor(() -> rows(list) == 10);
        assertEquals("凤宝宝30天投资", text(row(list, 0), R.id.transation_detail_item_txt1));
        assertEquals("-100.00", text(row(list, 0), R.id.transation_detail_item_txt4));

        // Scrolling to the footer loads page two; idleFor lets the delayed load run before polling
        // for the eleventh row.
        RecordsTestSupport.loadMore(list);
        RecordsTestSupport.idleFor(1000);
        TestSupport.waitFor(() -> rows(list) == 11);
        assertEquals("充值", text(row(list, 10), R.id.transation_detail_item_txt1));
        assertEquals("+3000.00", text(row(list, 10), R.id.transation_detail_item_txt4));
        // A third load finds nothing more, so the no-more footer shows and the count stays at 11.
        RecordsTestSupport.loadMore(list);
        RecordsTestSupport.idleFor(1000);
        TestSupport.waitFor(() -> a.findViewById(R.id.txt_no_more).getVisibility() == View.VISIBLE);
        assertEquals(11, rows(list));

        // Opening the filter and picking entry 1 ("充值") asks the server for recharges only,
        // leaving the single +3000.00 row.
        a.findViewById(R.id.transation_detail_btn1).performClick();
        pick(a.popupWindow, 1);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("充值", text(a, R.id.transation_record_selecttxt));
        assertEquals("+3000.00", text(row(list, 0), R.id.transation_detail_item_txt4));

        // A new recharge made after the filter is set appears only after a pull refresh, and at
        // the top because the list is newest first.
        RecordsTestSupport.recharge(user, 50);
        RecordsTestSupport.pullToRefresh(list);
        RecordsTestSupport.idleFor(1000);
        TestSupport.waitFor(() -> rows(list) == 2);
        assertEquals("+50.00", text(row(list, 0), R.id.transation_detail_item_txt4));
    }

    /** A session the server has ended while the device still holds its token: the list asks to log in again. */
    @Test
    public void expiredSessionLeadsToLogin() {
        // The token is fetched before it is expired, so the device holds a token that the server
        // no longer accepts.
        MoneyTestSupport.login(0, true, true);
        MoneyTestSupport.token();
        PlatformServer.expireTokens();
        TransactionDetailsActivity a = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        // The failed first load shows both the re-login dialog and the empty-list text.
        assertEquals("登录信息失效，请重新登录！", MoneyTestSupport.awaitDialog());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_no_record).getVisibility());
        // Pressing the dialog's positive button must start LoginActivity and clear the saved
        // login; idleFor(0) runs the posted work first.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RecordsTestSupport.idleFor(0);
        assertEquals(com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AppPrefs.isLoggedIn(a));
    }

    /**
     * Overload of text for a view found directly in an activity, such as a header total or a
     * filter label.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J74: the interest paid back on the user's matured 凤宝宝 holding, by product line. */
    @Test
    public void incomeRecordsByLine() {
        String user = MoneyTestSupport.login(5000, true, true);
        RecordsTestSupport.invest(user, "storage", "storage", 1000);
        RecordsTestSupport.age(user, 31);
        IncomeRecordActivity a = Robolectric.buildActivity(IncomeRecordActivity.class).setup().get();
        XListView list = (XListView) a.findViewById(R.id.income_record_listview);
        // first label 鸡宝宝收益: nothing of that line yet
        TestSupport.waitFor(() -> a.noRecordText.getVisibility() == View.VISIBLE);
        assertEquals("￥6.16", text(a, R.id.income_record_txt1));

        a.findViewById(R.id.income_record_btn1).performClick();
        // Entry 1 switches to the 凤宝宝 line, and both the line total and the single row show the
        // same interest.
        pick(a.popupWindow, 1);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("凤宝宝收益", text(a, R.id.income_record_selecttxt));
        assertEquals("+6.16", text(a, R.id.income_record_txt2));
        assertEquals("凤宝宝30天", text(row(list, 0), R.id.income_record_item_txt1));
        assertEquals("+6.16", text(row(list, 0), R.id.income_record_item_txt3));
    }

    /** J75/J76: the calendar shows the month of the holding's payback; its link lists the upcoming paybacks by line. */
    @Test
    public void repaymentCalendarAndUpcomingPaybacks() {
        String user = MoneyTestSupport.login(5000, true, true);
        RecordsTestSupport.invest(user, "storage", "storage", 1000);
        RecordsTestSupport.invest(user, "stepup", "stepup", 100);
        // Reads the server's deadline for the 凤宝宝 holding; it is multiplied by 1000 below because
        // Date takes milliseconds, so the server value is read as seconds.
        long deadline = PlatformServer.withState(st -> st.deadline(st.invests(st.userByName(user), "storage").get(0)));
        Date due = new Date(deadline * 1000);

        CalendarCardActivity c = Robolectric.buildActivity(CalendarCardActivity.class).setup().get();
        TextView month = (TextView) c.findViewById(R.id.tvCurrentMonth);
        TestSupport.waitFor(() -> month.getText().length() > 0);
        String dueMonth = new SimpleDateFormat("yyyy M").format(due) + "月";
        // The calendar opens on the current month. The due month is taken to be this month or the
        // next, so one press of next is enough to reach it.
        if (!month.getText().toString().equals(dueMonth)) {
            c.findViewById(R.id.calender_next).performClick();
            TestSupport.waitFor(() -> month.getText().toString().equals(dueMonth));
        }
        assertEquals("￥1006.16", text(c, R.id.calendar_not));
        // the due day's cell shows that day's payback and its capital
        ViewPager pager = (ViewPager) c.findViewById(R.id.vp_calendar);
        // Picks the card for the current page by taking the pager's current index modulo 3 in the
        // adapter's view array.
        CalendarCard card = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getViews()[pager.getCurrentItem() % 3];
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(due);
        // Grid index of the due day: the value from firstWeekdayOfMonth is treated as the index of
        // day 1, plus the day of the month minus 1. For example, 3 with day 10 gives index 12,
        // which is column 5 of row 1.
        int pos = CalendarUtils.firstWeekdayOfMonth(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1)
                + cal.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        // A cell's side is a seventh of the card's width less one pixel, and the touch is placed
        // in the centre of the cell. With a width of 700, the cell is 99 and index 12 gives x = 5
        // × 99 + 49.5 = 544.5 and y = 99 + 49.5 = 148.5.
        int cell = card.getWidth() / 7 - 1;
        float x = (pos % 7) * cell + cell / 2f;
        float y = (pos / 7) * cell + cell / 2f;
        // A down and an up event at the same point make the tap that selects the day and fills the
        // day's payback and capital fields.
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("￥1006.16", text(c, R.id.calendar_allMoney));
        assertEquals("(含本金￥1000.00)", text(c, R.id.calendar_ben));
        c.findViewById(R.id.calendar_notLayout).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(TheNextPaymentActivity.class.getName(), next.getComponent().getClassName());

        // Starts the next-payment screen with the exact intent the calendar sent, so its extras
        // are the ones the calendar chose.
        TheNextPaymentActivity n = Robolectric.buildActivity(TheNextPaymentActivity.class, next).setup().get();
        XListView list = (XListView) n.findViewById(R.id.next_payment_listview);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("鸡宝宝", text(n, R.id.next_payment_selecttxt));
        assertEquals("8.88", text(row(list, 0), R.id.next_payment_item_txt3));
        // It opens on 鸡宝宝 with the stepup holding's row; picking entry 1 moves to 凤宝宝, and that
        // row's date prefix must equal the deadline's date.
        n.findViewById(R.id.next_payment_btn1).performClick();
        pick(n.popupWindow, 1);
        TestSupport.waitFor(() -> "6.16".equals(text(row(list, 0), R.id.next_payment_item_txt3)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(due), text(row(list, 0), R.id.next_payment_item_txt2).substring(0, 10));
    }

    /** J75: the calendar pages back to the months before this one too. */
    @Test
    public void repaymentCalendarPagesBack() {
        MoneyTestSupport.login(0, true, true);
        CalendarCardActivity c = Robolectric.buildActivity(CalendarCardActivity.class).setup().get();
        TextView month = (TextView) c.findViewById(R.id.tvCurrentMonth);
        TestSupport.waitFor(() -> month.getText().length() > 0);
        // Works out last month's label in the same "yyyy M月" form the screen uses, then presses
        // previous once.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.MONTH, -1);
        String before = new SimpleDateFormat("yyyy M").format(cal.getTime()) + "月";
        c.findViewById(R.id.calender_pre).performClick();
        TestSupport.waitFor(() -> month.getText().toString().equals(before));
    }

    /**
     * Shows the given tab without animation and idles so its fragment has a view, then asks the
     * adapter for that page's item and returns the fragment's list. Calling it before the page's
     * view exists would fail on getView.
     */
    static XListView pageList(android.support.v4.app.FragmentActivity a, int page) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.invest_content_vp);
        vp.setCurrentItem(page, false);
        RecordsTestSupport.idleFor(0);
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) vp.getAdapter().instantiateItem(vp, page);
        return (XListView) f.getView().findViewById(R.id.listview);
    }

    /** J77: 凤宝宝 holdings and ended ones in two tabs; 鸡宝宝 holdings with their redeem state. */
    @Test
    public void myInvestmentsPerLine() {
        String user = MoneyTestSupport.login(5000, true, true);
        // The first 凤宝宝 holding is aged 31 days so it ends, and the second is made afterwards so
        // it is still held. The other product lines each get one holding for the other screens.
        RecordsTestSupport.invest(user, "storage", "storage", 100);
        RecordsTestSupport.age(user, 31);
        RecordsTestSupport.invest(user, "storage", "storage", 200);
        RecordsTestSupport.invest(user, "stepup", "stepup", 300);
        RecordsTestSupport.invest(user, "transfer", "transfer", 400);
        RecordsTestSupport.invest(user, "invest", "fixed", 500);
        RecordsTestSupport.invest(user, "debt", "debt", 600);

        MyInvestFengActivity f = Robolectric.buildActivity(MyInvestFengActivity.class).setup().get();
        XListView holding = pageList(f, 0);
        TestSupport.waitFor(() -> rows(holding) == 1);
        assertEquals("投资金额：￥200.00", text(row(holding, 0), R.id.invest_item_money));
        XListView ended = pageList(f, 1);
        TestSupport.waitFor(() -> rows(ended) == 1);
        assertEquals("投资金额：￥100.00", text(row(ended, 0), R.id.invest_item_money));
        assertEquals("累计收益：￥0.62", text(row(ended, 0), R.id.invest_item_allmoney));

        MyInvestMonthActivity m = Robolectric.buildActivity(MyInvestMonthActivity.class).setup().get();
        XListView stepups = pageList(m, 0);
        TestSupport.waitFor(() -> rows(stepups) == 1);
        assertEquals("鸡宝宝月月涨", text(row(stepups, 0), R.id.invest_item_title));
        assertEquals("投资金额：￥300.00", text(row(stepups, 0), R.id.invest_item_money));
        // Tab 2 of the month screen holds the "fixed" investments, listed under the 原鸡宝宝 title.
        XListView original = pageList(m, 2);
        TestSupport.waitFor(() -> rows(original) == 1);
        assertEquals("原鸡宝宝3个月", text(row(original, 0), R.id.invest_item_title));

        MyInvestBoandActivity b = Robolectric.buildActivity(MyInvestBoandActivity.class).setup().get();
        XListView transfers = pageList(b, 0);
        TestSupport.waitFor(() -> rows(transfers) == 1);
        assertEquals("转让标A", text(row(transfers, 0), R.id.invest_item_title));
    }

    /** J77 when a pull's token renewal fails: the ended 鸡宝宝 list stops refreshing. */
    @Test
    public void endedStepupsPullWithoutNetworkStops() {
        MoneyTestSupport.login(0, true, true);
        MyInvestMonthActivity m = Robolectric.buildActivity(MyInvestMonthActivity.class).setup().get();
        XListView ended = pageList(m, 1);
        // The first load has to finish before the token is expired, so that only the pull meets
        // the failure.
        TestSupport.waitFor(() -> !TestSupport.loadingShown());
        MoneyTestSupport.expireToken();
        TestSupport.offline(() -> {
            RecordsTestSupport.pullToRefresh(ended);
            // Refreshing must start at once. Inside the offline block the token renewal cannot
            // succeed, and the list must then leave the refreshing state.
            assertTrue(ended.isRefreshing());
            RecordsTestSupport.idleFor(1000);
            TestSupport.waitFor(() -> !ended.isRefreshing());
        });
    }

    /** J78: the 蛋宝宝 holding with its totals; its redeem button opens the redeem screen for it. */
    @Test
    public void eggBabyRecords() {
        String user = MoneyTestSupport.login(5000, true, true);
        RecordsTestSupport.invest(user, "debt", "debt", 500);
        EggBabyRecordActivity a = Robolectric.buildActivity(EggBabyRecordActivity.class,
                new Intent().putExtra("username", user)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.listview);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("500.00", text(a, R.id.txt2));
        View r = row(list, 0);
        assertEquals("蛋宝宝活期", text(r, R.id.txt1_record));
        assertEquals("500.00", text(r, R.id.txt5_record));
        assertEquals("赎回", text(r, R.id.btn1));
        r.findViewById(R.id.btn1).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountBackActivity.class.getName(), back.getComponent().getClassName());
        // The redeem intent must carry the server's id of this 蛋宝宝 holding, read back from server
        // state.
        String id = PlatformServer.withState(st -> String.valueOf(st.invests(st.userByName(user), "debt").get(0).id));
        assertEquals(id, back.getStringExtra("id"));
    }

    /** J79: a matured experience bid's interest is extracted into the balance once. */
    @Test
    public void experienceBidEarningsExtracted() {
        String user = MoneyTestSupport.login(0, false, false);
        RecordsTestSupport.invest(user, "gold", "gold", 1000);
        RecordsTestSupport.age(user, 4);
        ExperienceProfitActivity a = Robolectric.buildActivity(ExperienceProfitActivity.class).setup().get();
        XListView list = (XListView) a.findViewById(R.id.gold_profit_listview);
        TestSupport.waitFor(() -> rows(list) == 1);
        View r = row(list, 0);
        assertEquals("0.99", text(r, R.id.txt6_record));
        assertEquals("提取", text(r, R.id.btn1));
        // not yet verified: the real-name prompt instead of the extraction
        r.findViewById(R.id.btn1).performClick();
        assertEquals("\n为保证资金安全，请进行身份认证！\n", MoneyTestSupport.dialogText());
        assertEquals(0.0, PlatformServer.balance(user), 0.001);
        // Marks the ID card as verified in local prefs only, so the second tap goes through to the
        // extraction. The row is fetched again to tap its current button.
        AppPrefs.setIdCardStatus(a, true);
        row(list, 0).findViewById(R.id.btn1).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收益0.99元已转入可用余额", ShadowToast.getTextOfLatestToast());
        // After the toast, the button must read 已提取 and the balance must have gone up by exactly
        // the interest.
        TestSupport.waitFor(() -> "已提取".equals(text(row(list, 0), R.id.btn1)));
        assertEquals(0.99, PlatformServer.balance(user), 0.001);
    }

    /** J80: the old record hub opens each list; the old invest record lists the user's 鸡宝宝 investment (v2), the type the hub opens it with. */
    @Test
    public void legacyRecordHubAndLists() {
        String user = MoneyTestSupport.login(5000, true, true);
        RecordsTestSupport.invest(user, "storage", "storage", 100);
        RecordsTestSupport.invest(user, "invest", "fixed", 500);
        RecordQueryActivity q = Robolectric.buildActivity(RecordQueryActivity.class,
                new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()))).setup().get();
        int[] buttons = {R.id.record_query_btn1, R.id.record_query_btn2, R.id.record_query_btn3, R.id.record_query_btn4};
        Class<?>[] opens = {TransactionDetailsActivity.class, InvestRecordActivity.class, TheNextPaymentActivity.class, IncomeRecordActivity.class};
        Intent invest = null;
        // Presses each of the four hub buttons in turn and checks the screen it opens; the intent
        // from button 2 is kept to start the invest record with the hub's extras.
        for (int i = 0; i < 4; i++) {
            q.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(q).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                invest = next;
            }
        }
        InvestRecordActivity r = Robolectric.buildActivity(InvestRecordActivity.class, invest).setup().get();
        XListView list = (XListView) r.findViewById(R.id.invest_record_listview);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("鸡宝宝", text(r, R.id.invest_record_selecttxt));
        assertEquals("原鸡宝宝3个月", text(row(list, 0), R.id.invest_record_item_txt1));

        // Type "2" with the 凤宝宝 title lists the user's storage holding, whose amount is 100.
        MyInvestActivity m = Robolectric.buildActivity(MyInvestActivity.class, new Intent().putExtra("title", "凤宝宝")
                .putExtra("type", "2").putExtra("username", user)).setup().get();
        XListView mine = (XListView) m.findViewById(R.id.listview);
        TestSupport.waitFor(() -> rows(mine) == 1);
        assertEquals("￥100.00", text(row(mine, 0), R.id.txt2));
    }

    /** J81: the salary records list the user's salary moved into the balance; the salary interest list its accrued interest. */
    @Test
    public void salaryRecords() {
        String user = MoneyTestSupport.login(0, true, true);
        // Sets the wages directly in server state, then moves 300 into the balance through the
        // API, which leaves 500 in wages and one −300.00 record.
        PlatformServer.withState(st -> st.userByName(user).wages = 800);
        RecordsTestSupport.call(RecordsTestSupport.token(user), "wages/transfer", "username=" + user + "&money=300");
        SalaryRecordActivity a = Robolectric.buildActivity(SalaryRecordActivity.class,
                new Intent().putExtra("username", user)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.salary_record_listview);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("-300.00", text(row(list, 0), R.id.salary_record_item_txt4));

        // 30 days on the 500 left: 500 x 4% x 30 / 365
        PlatformServer.withState(st -> st.userByName(user).wagesTime -= 30 * PlatformState.DAY);
        InterestRecordActivity i = Robolectric.buildActivity(InterestRecordActivity.class,
                new Intent().putExtra("username", user)).setup().get();
        XListView interest = (XListView) i.findViewById(R.id.listview);
        TestSupport.waitFor(() -> rows(interest) == 1);
        assertEquals("+1.64￥", text(i, R.id.txt));
        assertEquals("1.64", text(row(interest, 0), R.id.txt3));
    }
}
