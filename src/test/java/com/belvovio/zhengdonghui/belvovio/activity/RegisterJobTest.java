/*
 * Robolectric tests drive the three registration screens against the in-process stub server. They
 * type into fields, click buttons, and read the dialogs, toasts and started intents that the
 * screens produce. The server starts once per class, and before each test the stub's header key
 * pair is written to preferences. The end-to-end test passes each started intent into a freshly
 * built activity, so the phone and other extras flow from screen to screen as they would on a
 * device. The static helpers read and close the latest alert dialog, type into fields, and keep a
 * per-view click time so that a second click on the same view waits out the click throttle.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * A JUnit rule from TestSupport that wraps every test method of this class.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class; the value it returns is not needed here.
        TestSupport.server();
    }

    /** The device key pair the splash screen fetches (init/timestamp) before any login. */
    @Before
    public void deviceKeys() {
        // Runs before every test, so each test starts with the same keys in preferences whatever
        // earlier tests stored.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
    }

    /** Text of the latest message dialog (DialogHelper puts it in a TextView), else null. */
    public static String dialogText() {
        // The latest dialog stays latest after it is dismissed, so isShowing is checked as well as
        // null.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        ShadowAlertDialog s = Shadow.extract(d);
        // Only a custom view that is a TextView yields text; any other alert gives null, so
        // callers polling on it keep waiting.
        return s.getView() instanceof TextView ? ((TextView) s.getView()).getText().toString() : null;
    }

    /** Waits for the message dialog with this text and closes it. */
    public static void awaitDialog(String text) {
        // Dismissing makes dialogText return null again, so a later wait for the same message
        // matches only a newly shown dialog, not this one.
        TestSupport.waitFor(() -> text.equals(dialogText()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Presses the positive button of the latest dialog (its handler runs on the main looper). */
    public static void confirmDialog() {
        // Assumes the latest dialog has a positive button; idling the main looper runs the posted
        // click handler, so any activity it starts can be read right after.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Keyed by View instance and static across tests; views of a newly built activity are new
     * keys, so their first click never waits.
     */
    private static final Map<View, Long> LAST_CLICK = new HashMap<>();

    /** Clicks a button; a second click on it waits out the code's 1.5 s double-click guard first. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        Long last = LAST_CLICK.get(v);
        if (last != null) {
            // `last` is captured from before this click; with a 1500 ms interval this waits until
            // more than 1600 ms have passed, and the 100 ms margin keeps the throttle from
            // swallowing the click.
            TestSupport.waitFor(() -> System.currentTimeMillis() - last > ThrottledClickListener.CLICK_INTERVAL_MS + 100);
        }
        v.performClick();
        // Recorded after the click, so the next wait counts from when this click ran.
        LAST_CLICK.put(v, System.currentTimeMillis());
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and listeners
     * exist on return.
     */
    private static RegisterFirstActivity firstStep() {
        return Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
    }

    /** J09-J11: phone + SMS code + invitation code, password, auto-login, success page, then the main screen. */
    @Test
    public void registerWithSmsAndInvitationLogsInAndShowsSuccessPage() {
        // The invitation code used below is the inviter's uuid, looked up by the name that addUser
        // returns.
        String inviter = PlatformServer.addUser("13700009001", "abc123", null, 0);
        String code = PlatformServer.withState(st -> st.userByName(inviter).uuid);
        String phone = "13700009002";
        RegisterFirstActivity a = firstStep();
        type(a, R.id.register_first_et1, phone);
        click(a, R.id.register_first_btn1);
        // Reading the SMS code only after the success toast means the stub has already handled the
        // send request for this phone.
        TestSupport.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.register_first_et2, PlatformServer.smsCode(phone));
        type(a, R.id.register_first_et3, code);
        click(a, R.id.register_first_btn);
        // Peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent second = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(phone, second.getStringExtra("phone"));

        // Built from the exact intent the first screen started, so the phone extra reaches step
        // two unchanged.
        RegisterSecondActivity b = Robolectric.buildActivity(RegisterSecondActivity.class, second).setup().get();
        type(b, R.id.register_first_et2, "pass1234");
        type(b, R.id.register_first_et3, "pass1234");
        click(b, R.id.register_second_btn);
        // After the success dialog shows, auto-login must already have saved the user and a token,
        // and the server must have linked the new user to the inviter.
        TestSupport.waitFor(() -> "\n注册成功!\n".equals(dialogText()));
        assertTrue(AppPrefs.isLoggedIn(b));
        assertEquals(phone, AppPrefs.getSavedUser(b).getUsername());
        assertNotNull(new TokenPreferences().loadToken(b).getToken());
        // Resolves the new user by phone, follows its inviter id to that user, and compares the
        // username with the one created first.
        assertEquals(inviter, PlatformServer.withState(st -> st.user(st.userByName(phone).inviter).username));

        // The dialog's positive button is what starts the success page.
        confirmDialog();
        Intent third = shadowOf(b).getNextStartedActivity();
        assertEquals(RegisterThirdActivity.class.getName(), third.getComponent().getClassName());
        RegisterThirdActivity c = Robolectric.buildActivity(RegisterThirdActivity.class, third).setup().get();
        assertEquals("注册成功，新手红包和5000元体验金已到账", ((TextView) c.findViewById(R.id.success_msg_tv)).getText().toString());
        assertEquals("去实名认证", ((TextView) c.findViewById(R.id.register_third_btn)).getText().toString());
        click(c, R.id.register_third_btn);
        Intent main = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(phone, main.getStringExtra("username"));
        // The success page finishes itself after opening the main screen.
        assertTrue(c.isFinishing());
    }

    /** J09 checks, in the code's own words; the SMS code is compared with the digest the server sent. */
    @Test
    public void stepOneChecksPhoneCodeAndInvitation() {
        PlatformServer.addUser("13700009011", "abc123", null, 0);
        RegisterFirstActivity a = firstStep();
        // Ten digits, one short of a phone number, so the phone check fails before any request.
        type(a, R.id.register_first_et1, "1370000901");
        click(a, R.id.register_first_btn1);
        awaitDialog("请输入正确的手机号!");
        // Pressing next with an empty code field.
        click(a, R.id.register_first_btn);
        awaitDialog("请填写验证码！");
        // A code is present but none was requested, which gives a different message from an empty
        // field.
        type(a, R.id.register_first_et2, "123456");
        click(a, R.id.register_first_btn);
        awaitDialog("请先获取验证码!");

        type(a, R.id.register_first_et1, "13700009011");
        click(a, R.id.register_first_btn1);
        // The phone added at the start of the test is already registered, so no code is sent.
        awaitDialog("该手机号已注册");

        String phone = "13700009012";
        type(a, R.id.register_first_et1, phone);
        click(a, R.id.register_first_btn1);
        TestSupport.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        String sms = PlatformServer.smsCode(phone);
        // Picks a six-digit code that differs from the real one whatever the stub generated.
        type(a, R.id.register_first_et2, sms.equals("000000") ? "000001" : "000000");
        click(a, R.id.register_first_btn);
        awaitDialog("验证码错误!");
        type(a, R.id.register_first_et2, sms);
        // No user has this invitation code.
        type(a, R.id.register_first_et3, "YQ0");
        click(a, R.id.register_first_btn);
        awaitDialog("邀请码错误！");
        // None of the failures above opened step two.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    /** J10 checks: 6-20 characters, both entries equal; nothing is sent before they pass. */
    @Test
    public void stepTwoChecksPasswordRules() {
        // An empty invitation code stands for registering without an inviter.
        Intent intent = new Intent().putExtra("phone", "13700009021").putExtra("invitationcode", "");
        RegisterSecondActivity b = Robolectric.buildActivity(RegisterSecondActivity.class, intent).setup().get();
        // Five characters, one under the six-character minimum.
        type(b, R.id.register_first_et2, "abc12");
        type(b, R.id.register_first_et3, "abc12");
        click(b, R.id.register_second_btn);
        awaitDialog("密码必须为6-20位的数字或字母组成!");
        type(b, R.id.register_first_et2, "abc123");
        // Valid lengths that differ, so only the equality check fails.
        type(b, R.id.register_first_et3, "abc124");
        click(b, R.id.register_second_btn);
        awaitDialog("两次密码输入不一致!");
        // no SMS was sent to this phone, so the server refuses the registration
        type(b, R.id.register_first_et3, "abc123");
        click(b, R.id.register_second_btn);
        awaitDialog("请先获取短信验证码");
        // Checks that the refused request created no user for this phone.
        assertNull(PlatformServer.withState(st -> (Object) st.userByName("13700009021")));
    }

    /** J10: when the login right after registration fails, the progress closes and the error shows. */
    @Test
    public void failedAutoLoginClosesTheProgress() {
        String phone = "13700009031";
        // Requests a registration SMS directly, so that the registration itself is accepted and
        // only the login after it fails.
        RecordsTestSupport.call(null, "user/sms", "cellphone=" + phone + "&ctl=reg_phone");
        RegisterSecondActivity b = Robolectric.buildActivity(RegisterSecondActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        // Cuts off the login endpoint for this screen; the wait below expects the no-internet
        // message from that failure.
        TestSupport.cutOff(b, "user/login");
        type(b, R.id.register_first_et2, "pass1234");
        type(b, R.id.register_first_et3, "pass1234");
        click(b, R.id.register_second_btn);
        TestSupport.waitFor(() -> b.getString(R.string.no_internet).equals(dialogText()));
        // The progress dialog opened for the request must be closed, not just hidden behind the
        // error.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** J11: the success page's coupon button opens the coupons, tagged as coming from registration. */
    @Test
    public void successPageOpensCoupons() {
        // Built without extras, since the page needs none to show its buttons.
        RegisterThirdActivity c = Robolectric.buildActivity(RegisterThirdActivity.class).setup().get();
        assertEquals("查看优惠券", ((TextView) c.findViewById(R.id.register_third_coupon)).getText().toString());
        click(c, R.id.register_third_coupon);
        Intent coupons = shadowOf(c).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("register", coupons.getStringExtra("from"));
    }
}
