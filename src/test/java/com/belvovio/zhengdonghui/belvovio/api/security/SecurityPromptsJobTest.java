/*
 * Opens a loan detail screen from a borrow push and checks, in order, the two prompts the invest
 * button passes through. confirm keeps clicking the button inside the wait loop until the expected
 * prompt is showing, then checks the label of its positive button and presses it. The test answers
 * the real-name prompt, sets the id-card status directly in AppPrefs, and answers the pay-password
 * prompt. Each answer must start its screen with the logged-in username.
 */
package com.belvovio.zhengdonghui.belvovio.api.security;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.broadcast.PushJobTest;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N08: before an investment the app asks for the real-name check, then for a pay password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPromptsJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Taps "投资" until the prompt shows (the button drops taps within 1.5 s of the last), then its positive button. */
    static void confirm(FixedDebtDetailActivity a, String prompt, String button) {
        // Each poll is a fresh tap. Taps dropped by the button's throttle do no harm, because the
        // loop ends only once a showing dialog has exactly this text.
        MoneyTestSupport.waitFor(() -> {
            a.findViewById(R.id.fixed_debt_detail_btn3).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && prompt.equals(MoneyTestSupport.dialogText());
        });
        Button positive = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button's label is checked before it is pressed, so a prompt with the right
        // text but the wrong action fails here.
        assertEquals(button, positive.getText().toString());
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loan a borrow push opens: "投资" asks an unverified user to verify, then a verified one without a pay password to set it. */
    @Test
    public void investAsksForRealNameThenPayPassword() {
        String user = MoneyTestSupport.login(1000, false, false, null);
        // The id of the first loan on the server's "fixed" line is used, so the push opens a loan
        // that exists.
        String id = PlatformServer.withState(st -> String.valueOf(st.line("fixed").get(0).id));
        // The notification's saved intent builds the activity directly, so the screen opens with
        // the same extras a tap on the notification would give.
        Intent open = PushJobTest.push("0102", "{\"page\":\"borrow\",\"borrow_id\":\"" + id + "\",\"title\":\"t\",\"content\":\"c\"}", 0);
        FixedDebtDetailActivity a = Robolectric.buildActivity(FixedDebtDetailActivity.class, open).setup().get();
        // Idling lets the detail screen finish loading before the invest button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        confirm(a, "\n为保证资金安全，请进行身份认证！\n", "马上认证");
        Intent identify = shadowOf(a).getNextStartedActivity();
        // Only the simple class name is compared: everything up to the last dot is stripped.
        assertEquals("IdentificationActivity", identify.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(user, identify.getStringExtra("username"));

        // Marking the id card as verified in prefs skips the real verification screen, so the next
        // tap reaches the pay-password check.
        AppPrefs.setIdCardStatus(a, true);
        confirm(a, "\n为保证资金安全，请设置支付密码！\n", "马上设置");
        // The pay-password screen is started for a result, so it is read from the for-result queue
        // and not from getNextStartedActivity.
        ShadowActivity.IntentForResult set = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("SetPayPasswordActivity", set.intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(user, set.intent.getStringExtra("username"));
    }
}
