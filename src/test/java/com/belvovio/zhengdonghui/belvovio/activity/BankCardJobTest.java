/*
 * Tests two account screens against the server, each with a fresh user made by MoneyTestSupport.
 * The first checks that the card list shows the card bound on the server. The second submits a bad
 * and then a good ID number in turn. It checks that the server's reply shows as a dialog, and that
 * a success updates both the device preferences and the server state.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void myBankCardShowsTheBoundCard() {
        // Zero balance, identity verified and a card bound.
        String user = MoneyTestSupport.login(0, true, true);
        Activity a = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent().putExtra("user", AppPrefs.getSavedUser(org.robolectric.RuntimeEnvironment.getApplication()))).setup().get();
        ListView list = (ListView) a.findViewById(R.id.my_bank_card_listview);
        MoneyTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter rather than taken from the laid-out list.
        android.view.View row = list.getAdapter().getView(0, null, list);
        String no = PlatformServer.withState(st -> st.userByName(user).card.cardNo);
        assertEquals("建设银行", ((TextView) row.findViewById(R.id.my_bank_card_list_txt1)).getText().toString());
        // The row shows the bank name and the card's last four digits; card 6217000011112222321
        // appears as "尾号为2321".
        assertEquals("尾号为" + no.substring(no.length() - 4), ((TextView) row.findViewById(R.id.my_bank_card_list_txt2)).getText().toString());
    }

    @Test
    public void realNameVerification() {
        // Neither verified nor with a card, so the identity form can be submitted.
        String user = MoneyTestSupport.login(0, false, false);
        IdentificationActivity a = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        // no check on the phone: the server answers a wrong ID number with its message
        ((EditText) a.findViewById(R.id.register_third_et1)).setText("赵六");
        ((EditText) a.findViewById(R.id.register_third_et2)).setText("12345");
        a.findViewById(R.id.register_third_btn).performClick();
        assertEquals("身份证号码格式不正确", MoneyTestSupport.awaitDialog());

        // A fresh screen for the second attempt, so the first one's dialog and state do not affect
        // it.
        IdentificationActivity b = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        // With an 11-character user name, dropping 3 characters and appending 8 gives an
        // 18-character number that differs per user.
        String idcard = "3201021985" + user.substring(3);
        ((EditText) b.findViewById(R.id.register_third_et1)).setText("赵六");
        ((EditText) b.findViewById(R.id.register_third_et2)).setText(idcard);
        b.findViewById(R.id.register_third_btn).performClick();
        // The success text comes with a newline on each side.
        assertEquals("\n实名认证成功\n", MoneyTestSupport.awaitDialog());
        assertTrue(AppPrefs.isIdCardVerified(b));
        assertEquals("赵六", AppPrefs.getSavedUser(b).getRealname());
        // The ID number must also be stored on the server for this user.
        assertEquals(idcard, PlatformServer.withState(st -> st.userByName(user).idcard));
    }
}
