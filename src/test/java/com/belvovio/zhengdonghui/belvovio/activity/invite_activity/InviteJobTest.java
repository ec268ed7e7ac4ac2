/*
 * Exercises the invitation features: the commission hub, its log and record screens, moving
 * commission into the balance, the invitation-code page with its QR image and share content, the
 * searchable friends list, and the older planner centre. friendInvests seeds the server with a
 * friend registered under the user's code who then invests, which earns the user 0.5% of the
 * amount. The tests open screens and poll for the values that follow from that commission. next
 * clicks a button, asserts which activity was started, and returns the intent so the test can
 * build that screen. rows and row correct the XListView positions for its extra items.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.AssetsStatisticsActivity;
import com.belvovio.zhengdonghui.belvovio.activity.CommissionRecordActivity;
import com.belvovio.zhengdonghui.belvovio.activity.FansCenterActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ManageMoneyCenterActivity;
import com.belvovio.zhengdonghui.belvovio.activity.MyInvitationCodeActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformCrypto;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int rows(XListView list) {
        // The XListView adapter counts one item before and one after the data, so two are
        // subtracted; an empty list gives 0.
        return list.getAdapter().getCount() - 2;
    }

    static View row(XListView list, int i) {
        // Data row i sits at adapter position i+1, because position 0 is the leading extra item.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /** A friend registered with the user's code, who then invests this much (a 0.5% commission to the user). */
    static String friendInvests(String user, double money) {
        // invite registers a new user with the given user's code and returns the new user's name.
        String friend = RecordsTestSupport.invite(user);
        PlatformServer.withState(st -> {
            PlatformState.User f = st.userByName(friend);
            // The friend needs funds equal to the amount and a pay password before the investment
            // call that follows can succeed.
            f.balance = money;
            f.payPwd = PlatformCrypto.md5("654321");
            // withState expects a return value; null is returned because nothing is read here.
            return null;
        });
        // The commission is 0.5% of money: 1000 gives 5.00, 200 gives 1.00 and 400 gives 2.00, the
        // values the tests expect.
        RecordsTestSupport.invest(friend, "storage", "storage", money);
        return friend;
    }

    static Intent next(Activity a, int clicked, Class<?> expected) {
        a.findViewById(clicked).performClick();
        // This pops the started intent; if nothing was started, i is null and the next line throws
        // NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** J83/J86: the friends' investment commission shows in the hub, its two records, and moves into the balance. */
    @Test
    public void commissionShownRecordedAndMovedToBalance() {
        String user = MoneyTestSupport.login(0, true, true);
        // 1000 at 0.5% is the 5.00 that all three hub fields must show.
        friendInvests(user, 1000);
        NewInviteActivity a = Robolectric.buildActivity(NewInviteActivity.class).setup().get();
        // The hub loads asynchronously, so the test waits for the first field before reading the
        // others.
        TestSupport.waitFor(() -> "5.00".equals(text(a, R.id.invite_txt01)));
        assertEquals("5.00", text(a, R.id.invite_txt02));
        assertEquals("5.00", text(a, R.id.invite_txt03));

        Intent about = next(a, R.id.invite_btn03, WebViewActivity.class);
        assertEquals("https://www.finance-portal.example/Wechat2/finance/aboutFp.html", about.getStringExtra("url"));
        Intent log = next(a, R.id.right_txt, NewCommissionLogActivity.class);
        NewCommissionLogActivity l = Robolectric.buildActivity(NewCommissionLogActivity.class, log).setup().get();
        XListView logList = (XListView) l.findViewById(R.id.commission_log_listview);
        // The log screen loads asynchronously; exactly one data row is expected for the one
        // investment.
        TestSupport.waitFor(() -> rows(logList) == 1);
        assertEquals("好友投资佣金", text(row(logList, 0), R.id.commission_log_name));
        assertEquals("￥+5.00", text(row(logList, 0), R.id.commission_log_profit));
        Intent rec = next(a, R.id.invite_btn02, CommissionRecordActivity.class);
        CommissionRecordActivity r = Robolectric.buildActivity(CommissionRecordActivity.class, rec).setup().get();
        XListView recList = (XListView) r.findViewById(R.id.commission_record_listview);
        TestSupport.waitFor(() -> rows(recList) == 1);
        assertEquals("凤宝宝30天", text(row(recList, 0), R.id.commission_record_item_txt1));
        assertEquals("￥5.00", text(row(recList, 0), R.id.commission_record_item_txt3));

        // Moving the commission to the balance finishes the hub once the server accepts; the
        // user's balance then holds exactly the 5.00.
        a.findViewById(R.id.invite_linearYue).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(5.0, PlatformServer.balance(user), 0.001);

        // nothing left to move: the server's refusal shows
        NewInviteActivity again = Robolectric.buildActivity(NewInviteActivity.class).setup().get();
        // A freshly built hub must read 0.00 remaining before the second move is tried.
        TestSupport.waitFor(() -> "0.00".equals(text(again, R.id.invite_txt01)));
        again.findViewById(R.id.invite_linearYue).performClick();
        // The server refuses a move when nothing remains, and the screen shows that refusal in a
        // dialog.
        assertEquals("暂无可提取的佣金", MoneyTestSupport.awaitDialog());
    }

    /** J84/J85: the invitation code with its QR code and share content, and the friends it brought, searchable. */
    @Test
    public void invitationCodeShareAndFriends() {
        String user = MoneyTestSupport.login(0, true, true);
        // The first friend invests 200, worth 1.00; the second friend is only registered, so the
        // count is 2 while the profit stays 1.00.
        String first = friendInvests(user, 200);
        RecordsTestSupport.invite(user);
        // The code the page shows must equal the user's uuid on the server.
        String code = PlatformServer.withState(st -> st.userByName(user).uuid);

        MyInvitationCodeActivity c = Robolectric.buildActivity(MyInvitationCodeActivity.class,
                new Intent().putExtra("from", "hotPacket")).setup().get();
        TestSupport.waitFor(() -> code.equals(text(c, R.id.my_invitation_code_txt1)));
        assertEquals("2位好友为我赚取了", text(c, R.id.my_invitation_friendcount));
        assertEquals("￥1.00", text(c, R.id.my_invitation_friendprofit));
        // A drawable on the icon shows that a QR image was generated.
        assertNotNull(((ImageView) c.findViewById(R.id.my_invitation_code_icon2)).getDrawable());

        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The share counter is read before clicking, so only opens caused here count.
        int opened = share.getOpenShareCount();
        // The click is repeated inside the poll because the share content may be prepared
        // asynchronously; polling stops once content for WEIXIN is set and the counter has grown.
        TestSupport.waitFor(() -> {
            c.findViewById(R.id.my_invitation_btn).performClick();
            return share.getShareContent(SHARE_MEDIA.WEIXIN) != null && share.getOpenShareCount() > opened;
        });
        // The shared link ends in the register path carrying the user's code.
        assertTrue(share.getShareContent(SHARE_MEDIA.WEIXIN).getTargetUrl().endsWith("/h5/register?code=" + code));

        assertEquals("关于邀请好友", next(c, R.id.right_btn2, WebViewActivity.class).getStringExtra("title"));
        Intent fans = next(c, R.id.my_invitation_btn3, FansCenterActivity.class);
        FansCenterActivity f = Robolectric.buildActivity(FansCenterActivity.class, fans).setup().get();
        XListView list = (XListView) f.findViewById(R.id.fans_center_listview);
        // Both friends appear, and both count fields read 2.
        TestSupport.waitFor(() -> rows(list) == 2);
        assertEquals("2", text(f, R.id.fans_center_txt2));
        assertEquals("2", text(f, R.id.fans_center_txt4));
        ((EditText) f.findViewById(R.id.fans_center_search)).setText(first.substring(7));
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("￥1.00", text(row(list, 0), R.id.fans_center_item_txt3));
    }

    /** J87: the old planner centre shows the commission (v2) and moves it into the balance. */
    @Test
    public void legacyPlannerCentre() {
        String user = MoneyTestSupport.login(0, true, true);
        friendInvests(user, 400);
        // The older centre takes the saved user and the login password as intent extras rather
        // than reading them itself.
        ManageMoneyCenterActivity m = Robolectric.buildActivity(ManageMoneyCenterActivity.class, new Intent()
                .putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()))
                .putExtra("login_pwd", AppPrefs.getLoginPassword(RuntimeEnvironment.getApplication()))).setup().get();
        // 400 at 0.5% gives the ￥2.00 shown before extraction.
        TestSupport.waitFor(() -> "￥2.00".equals(text(m, R.id.manage_money_center_txt6)));
        m.findViewById(R.id.manage_money_center_extract).performClick();
        TestSupport.waitFor(() -> "佣金提取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful extraction the centre opens the asset statistics screen, and the
        // server balance rises by the 2.00.
        assertEquals(AssetsStatisticsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2.0, PlatformServer.balance(user), 0.001);
    }
}
