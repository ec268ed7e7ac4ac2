/*
 * Drives the real-name and bank-card binding screen from start to end under Robolectric, against
 * the in-process platform server: identity check, bank choice, the province, city and district
 * chain, card entry and the authorisation payment. The helper pick builds each chooser from the
 * intent its opener started and clicks a row. The helper relay then hands that chooser's recorded
 * result back by hand, innermost screen first. The paid flag lives statically on MobileSecurePayer
 * and is shared by every test, so the @After hook resets it. The server starts once per class, and
 * the settle rule wraps each test.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.ChooseCityActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ChooseDistrictActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ChooseProvinceActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCardJobTest {
    /**
     * The rule comes from TestSupport and runs around every test in this class; what it settles is
     * defined there.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        // Starts the shared platform server once for the class; tests then read and change its
        // data through PlatformServer.withState.
        TestSupport.server();
    }

    @After
    public void unpaid() {
        // The paid flag is static, so a test that sets it true would leak a completed payment into
        // the next test without this reset.
        MobileSecurePayer.setPaid(false);
    }

    private static String text(Activity a, int id) {
        // The cast means the id must name a TextView or a subclass; any other view fails with
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the intent names, waits for its list, clicks row `row`. */
    private static <T extends Activity> T pick(Class<T> type, Intent intent, int listId, int row) {
        // setup() runs create, start and resume, so the screen starts loading its list as soon as
        // it is built.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        // The list fills asynchronously from the server; waiting until the count exceeds row means
        // row 2, for example, is clicked only once at least 3 items exist.
        MoneyTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // Null is passed as the clicked view and row as both position and id, so the screens'
        // listeners must not read the view.
        list.performItemClick(null, row, row);
        return a;
    }

    /** Hands the result the picked screen set back to the screen that started it. */
    private static void relay(Activity from, Activity to, Intent started) {
        ShadowActivity s = shadowOf(from);
        // Asserting that the chooser is finishing proves the click ended it with a result rather
        // than leaving it open.
        assertTrue(from.isFinishing());
        // Robolectric does not carry results between separately built activities, so the chooser's
        // result code and intent are delivered to the opener's onActivityResult against the intent
        // the opener started.
        shadowOf(to).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void realNameThenBankCardBoundByTheAuthPayment() throws Exception {
        // login returns the user's phone number; with false as its second argument the identity
        // check below is still needed.
        String user = MoneyTestSupport.login(0, false, false);
        ActivityController<IdentifiCardActivity> c = Robolectric.buildActivity(IdentifiCardActivity.class).setup();
        IdentifiCardActivity a = c.get();
        // Submitting with both fields empty must be rejected locally, with no server call, by the
        // empty-fields toast.
        a.findViewById(R.id.identifi_commit).performClick();
        assertEquals("姓名和身份证号不能为空", ShadowToast.getTextOfLatestToast());

        c.pause().resume();
        // A 10-digit prefix plus the phone without its first three digits gives 18 characters and
        // a number unique per user; for example, 13700001234 gives 110101199000001234.
        String idcard = "1101011990" + user.substring(3) ;
        ((EditText) a.findViewById(R.id.identifi_name)).setText("王五");
        ((EditText) a.findViewById(R.id.identifi_idcard)).setText(idcard);
        a.findViewById(R.id.identifi_commit).performClick();
        // Verification is asynchronous, so the test polls for the success toast before checking
        // prefs and server.
        MoneyTestSupport.waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppPrefs.isIdCardVerified(a));
        // Checks that the server stored exactly the submitted number, not only the local flag.
        assertEquals(idcard, PlatformServer.withState(st -> st.userByName(user).idcard));

        // J59: choose the bank, its limits listed, its auth amount shown.
        a.findViewById(R.id.identifi_bank).performClick();
        // getNextStartedActivity pops the intent, so it is kept both to build the chooser and to
        // relay its result.
        Intent toBank = shadowOf(a).getNextStartedActivity();
        ChooseBankActivity bank = pick(ChooseBankActivity.class, toBank, R.id.choose_bank_list, 0);
        relay(bank, a, toBank);
        assertEquals("工商银行", text(a, R.id.identifi_txtbank));
        assertEquals("1元", text(a, R.id.recharge_money1));

        // J60: province, city, district, each result relayed back.
        a.findViewById(R.id.identifi_bankPlace).performClick();
        // The chooser screens nest: province row 1 starts the city screen, and city row 1 starts
        // the district screen, each from the screen before it.
        Intent toProvince = shadowOf(a).getNextStartedActivity();
        ChooseProvinceActivity p = pick(ChooseProvinceActivity.class, toProvince, R.id.gridview, 1);
        Intent toCity = shadowOf(p).getNextStartedActivity();
        ChooseCityActivity city = pick(ChooseCityActivity.class, toCity, R.id.gridview, 1);
        // The city screen shows the province picked one step earlier, which proves the choice was
        // passed forward in the intent.
        assertEquals("广东", text(city, R.id.choose_city_txt));
        Intent toDistrict = shadowOf(city).getNextStartedActivity();
        ChooseDistrictActivity d = pick(ChooseDistrictActivity.class, toDistrict, R.id.gridview, 2);
        // Results go innermost first (district to city, city to province, province to the card
        // screen), because each screen closes only after its own child returns.
        relay(d, city, toDistrict);
        relay(city, p, toCity);
        relay(p, a, toProvince);
        assertEquals("广东省深圳市深圳高新区", text(a, R.id.identifi_txtPlace));

        // Card and phone: the card is added, then the auth payment goes to the payment stand-in (unpaid).
        ((EditText) a.findViewById(R.id.identifi_bankCard)).setText("6222020200998877665");
        ((EditText) a.findViewById(R.id.identifi_bankPhone)).setText(user);
        // Unpaid, the card is still added on the server, but the dialog ends with the unpaid
        // return code.
        a.findViewById(R.id.identifi_next).performClick();
        String shown = MoneyTestSupport.awaitDialog();
        assertTrue(shown, shown.endsWith("交易状态码:" + MobileSecurePayer.RET_CODE_UNPAID));
        assertEquals("工商银行", PlatformServer.withState(st -> st.userByName(user).card.bankName));

        // Switching to paid and passing through pause and resume lets the next button retry with
        // the card already on record.
        MobileSecurePayer.setPaid(true);
        c.pause().resume();
        a.findViewById(R.id.identifi_next).performClick();
        // The balance reaches the 1-yuan authorisation amount once the server has processed the
        // paid order.
        MoneyTestSupport.waitFor(() -> PlatformServer.balance(user) == 1.0);
        // the screen closes when its 3 s success timer ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(a.isFinishing());
        assertEquals("充值成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", AppPrefs.getBindStatus(a));
        List<String> orders = MobileSecurePayer.getOrders();
        // The last order given to the payer is parsed as JSON; money_order must carry the amount
        // with two decimals.
        JSONObject order = new JSONObject(orders.get(orders.size() - 1));
        assertEquals("1.00", order.getString("money_order"));
        assertTrue(PlatformServer.withState(st -> st.userByName(user).card.verified));
        assertEquals(1.0, PlatformServer.balance(user), 0.001);
    }

    @Test
    public void cardFormChecksAndBankLimitsPage() {
        // With true as the second argument, the next button stops at the missing-card check
        // instead of at the identity check.
        MoneyTestSupport.login(0, true, false);
        IdentifiCardActivity a = Robolectric.buildActivity(IdentifiCardActivity.class).setup().get();
        a.findViewById(R.id.identifi_next).performClick();
        assertEquals("请输入银行卡信息", ShadowToast.getTextOfLatestToast());

        // from the common problems: a read-only limits page
        ChooseBankActivity limits = Robolectric.buildActivity(ChooseBankActivity.class,
                new Intent().putExtra("from", "problem")).setup().get();
        assertEquals("限额说明", text(limits, R.id.title_name));
        AdapterView<?> list = (AdapterView<?>) limits.findViewById(R.id.choose_bank_list);
        MoneyTestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        // getView builds row 4 straight from the adapter, so the list needs no layout pass to read
        // it.
        TextView row = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.choose_item_max);
        assertEquals("每次限额100000,每天限额500000", row.getText().toString());
        // On this page a row click must not close the screen, unlike the binding flow, where the
        // click finishes the chooser.
        list.performItemClick(null, 0, 0);
        assertTrue(!limits.isFinishing());
    }
}
