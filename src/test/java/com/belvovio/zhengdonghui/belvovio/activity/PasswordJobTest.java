/*
 * Drives the password screens under Robolectric against the in-process stub server. It covers
 * forgotten login, pay and gesture passwords reset through an SMS code, changing the login and pay
 * passwords, setting a first pay password, and two screens that only navigate. Each test registers
 * its own phone number on the server, usually logs in through LoginJobTest.login, and starts each
 * screen from the intent captured off the screen before it. Typing, clicking and dialog handling
 * come from RegisterJobTest; the test waits for each dialog's text before confirming it. Results
 * are checked on screen and in server state, where pay passwords are compared in encoded form.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginJobTest;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest.awaitDialog;
import static com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest.click;
import static com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest.confirmDialog;
import static com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest.dialogText;
import static com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        // The server is started once for the whole class, so each test uses a phone number of its
        // own (…7001 to …7009) and does not depend on users added by another test.
        TestSupport.server();
    }

    @Before
    public void deviceKeys() {
        // Saves the stub server's header key and IV as the device's keys before every test, so the
        // app's stored keys match what PlatformServer uses.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
    }

    /**
     * Builds the activity from the given intent and runs it through Robolectric's full setup
     * (create, start, resume, visible) before returning it, so its views and startup requests
     * exist.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the next started activity off the shadow's queue, asserts its target class and returns
     * the intent so callers can check extras or start that screen with it. If nothing was started,
     * the intent is null and the call fails on getComponent instead of on the assertion.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String payPwd(String user) {
        // Reads the stored pay password straight from server state; callers compare it with
        // PasswordEncoder.encode of the expected plain value, not with the plain value.
        return PlatformServer.withState(st -> st.userByName(user).payPwd);
    }

    /** Step 1 of every "forgot" path: the phone gets a code, the dialog leads to the code screen. */
    private static Intent sendCode(String ctl, String typedPhone) {
        // The ctl extra ("login", "pay" or "gesture") selects which reset path the first screen
        // serves and which code screen it opens next.
        FindPasswordFirstActivity f = start(FindPasswordFirstActivity.class, new Intent().putExtra("ctl", ctl));
        // The pay and gesture paths pass null because the user is already logged in, so no phone
        // is typed and the code goes to the saved phone.
        if (typedPhone != null) {
            type(f, R.id.find_password_et1, typedPhone);
        }
        click(f, R.id.find_password_btn1);
        // The dialog text carries a leading and a trailing newline, so the full string is matched;
        // waitFor polls until the asynchronous request has shown the dialog.
        TestSupport.waitFor(() -> "\n验证码发送成功!\n".equals(dialogText()));
        confirmDialog();
        // Confirming the success dialog must finish the first screen; the returned intent is not
        // checked here, each caller asserts its target itself.
        assertTrue(f.isFinishing());
        return shadowOf(f).getNextStartedActivity();
    }

    /** J12+J13, logged out: forgot link on login, SMS code, new password; the new one logs in. */
    @Test
    public void forgotLoginPasswordResetBySmsThenLogin() {
        String phone = "13700007001";
        PlatformServer.addUser(phone, "old123", null, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", "MainActivity")).setup().get();
        // login_btn1 is the forgot link: it must open the find-password screen with ctl "login".
        click(login, R.id.login_btn1);
        assertEquals("login", next(login, FindPasswordFirstActivity.class).getStringExtra("ctl"));

        Intent code = sendCode("login", phone);
        assertEquals(WriteCAPTCHAActivity.class.getName(), code.getComponent().getClassName());
        WriteCAPTCHAActivity w = start(WriteCAPTCHAActivity.class, code);
        // The code screen masks the middle four digits of the phone: 13700007001 is shown as
        // 137****7001.
        assertEquals("已向手机137****7001发送短信", ((TextView) w.findViewById(R.id.write_captcha_txt1)).getText().toString());
        // smsCode returns the code the stub server sent to this phone, so the test types the right
        // code without parsing any message.
        type(w, R.id.write_captcha_edittxt1, PlatformServer.smsCode(phone));
        type(w, R.id.write_captcha_edittxt2, "new456");
        type(w, R.id.write_captcha_edittxt3, "new456");
        click(w, R.id.write_captcha_btn1);
        TestSupport.waitFor(() -> "\n登录密码重新设置成功!\n".equals(dialogText()));
        confirmDialog();
        // A successful reset returns to login, with from naming the code screen.
        assertEquals("WriteCAPTCHAActivity", next(w, LoginActivity.class).getStringExtra("from"));

        // Logging in with the new password proves the server stored it, not just that the dialog
        // appeared.
        LoginJobTest.login(phone, "new456");
        assertTrue(AppPrefs.isLoggedIn(w));
    }

    /** J12/J13 checks: phone format, unknown phone (server), code, empty / short / unequal password. */
    @Test
    public void forgotPasswordChecks() {
        FindPasswordFirstActivity f = start(FindPasswordFirstActivity.class, new Intent().putExtra("ctl", "login"));
        type(f, R.id.find_password_et1, "12012345678");
        click(f, R.id.find_password_btn1);
        // 12012345678 has eleven digits but fails the format check, so the error comes before any
        // request; the next number is well formed but unknown, so the refusal comes from the
        // server.
        awaitDialog("请输入正确的手机号!");
        type(f, R.id.find_password_et1, "13700007099");
        click(f, R.id.find_password_btn1);
        awaitDialog("该手机号未注册");

        String phone = "13700007002";
        PlatformServer.addUser(phone, "old123", null, 0);
        WriteCAPTCHAActivity w = start(WriteCAPTCHAActivity.class, sendCode("login", phone));
        String sms = PlatformServer.smsCode(phone);
        // Chooses a code that can never equal the sent one: "000000", or "000001" when the real
        // code happens to be "000000".
        type(w, R.id.write_captcha_edittxt1, sms.equals("000000") ? "000001" : "000000");
        click(w, R.id.write_captcha_btn1);
        awaitDialog("请输入正确的验证码!");
        type(w, R.id.write_captcha_edittxt1, sms);
        click(w, R.id.write_captcha_btn1);
        // The checks fire in a fixed order (code, empty password, length, match), so each step
        // corrects only the field that just failed; "ab12" has four characters, under the minimum
        // of six.
        awaitDialog("密码不能为空!");
        type(w, R.id.write_captcha_edittxt2, "ab12");
        click(w, R.id.write_captcha_btn1);
        awaitDialog("密码必须为6-20位的数字或字母组成!");
        type(w, R.id.write_captcha_edittxt2, "abc123");
        type(w, R.id.write_captcha_edittxt3, "abc124");
        click(w, R.id.write_captcha_btn1);
        awaitDialog("两次密码输入不一致!");

        // after the 60 s countdown the code can be sent again
        TextView resend = (TextView) w.findViewById(R.id.write_captcha_txt3);
        // Advances the main looper clock by 61 s, one second past the countdown, so the label has
        // switched back to its resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", resend.getText().toString());
        click(w, R.id.write_captcha_btn2);
        awaitDialog("验证码发送成功!");
        // After a resend the countdown restarts; the pattern accepts 59 or 60 because one tick may
        // already have run.
        assertTrue(resend.getText().toString().matches("重发\\((59|60)\\)"));
    }

    /** J12+J13 pay: a logged-in user resets the pay password with the code sent to the saved phone. */
    @Test
    public void forgotPayPasswordResetWhileLoggedIn() {
        String phone = "13700007003";
        // The third argument gives this user an existing pay password, "111111"; null elsewhere
        // means none is set.
        PlatformServer.addUser(phone, "abc123", "111111", 0);
        LoginJobTest.login(phone, "abc123");
        WriteCAPTCHAActivity w = start(WriteCAPTCHAActivity.class, sendCode("pay", null));
        type(w, R.id.write_captcha_edittxt1, PlatformServer.smsCode(phone));
        type(w, R.id.write_captcha_edittxt2, "222222");
        type(w, R.id.write_captcha_edittxt3, "222222");
        click(w, R.id.write_captcha_btn1);
        TestSupport.waitFor(() -> "\n支付密码重新设置成功!\n".equals(dialogText()));
        confirmDialog();
        // Unlike the login path, a pay reset just finishes the code screen instead of opening
        // login.
        assertTrue(w.isFinishing());
        assertEquals(PasswordEncoder.encode("222222"), payPwd(phone));
    }

    /** J12 gesture: the right code opens the gesture editor, a wrong one is refused. */
    @Test
    public void forgotGestureLeadsToGestureEditor() {
        String phone = "13700007004";
        PlatformServer.addUser(phone, "abc123", null, 0);
        LoginJobTest.login(phone, "abc123");
        Intent code = sendCode("gesture", null);
        // The gesture path uses its own code screen, started from the captured intent without
        // checking its class first.
        WriteGestureCAPTCHAActivity g = start(WriteGestureCAPTCHAActivity.class, code);
        String sms = PlatformServer.smsCode(phone);
        type(g, R.id.write_captcha_edittxt1, sms.equals("000000") ? "000001" : "000000");
        click(g, R.id.write_captcha_btn1);
        awaitDialog("请输入正确的验证码!");
        type(g, R.id.write_captcha_edittxt1, sms);
        click(g, R.id.write_captcha_btn1);
        // The right code opens the gesture editor directly, with from set to "writeget".
        assertEquals("writeget", next(g, GestureEditActivity.class).getStringExtra("from"));
    }

    /** J14: settings' change-login-password row; success sends the user back to login with the new password. */
    @Test
    public void changeLoginPasswordThenLoginAgain() {
        String phone = "13700007005";
        PlatformServer.addUser(phone, "abc123", null, 0);
        LoginJobTest.login(phone, "abc123");
        // The change screen takes the saved user from prefs in its "user" extra.
        Intent open = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        ChangeLoginPasswordActivity a = start(ChangeLoginPasswordActivity.class, open);
        type(a, R.id.change_login_password_edittxt1, "abc123");
        type(a, R.id.change_login_password_edittxt2, "xyz789");
        type(a, R.id.change_login_password_edittxt3, "xyz789");
        click(a, R.id.change_login_password_btn1);
        TestSupport.waitFor(() -> "\n登录密码修改成功，请重新登录!\n".equals(dialogText()));
        confirmDialog();
        assertEquals("ChangeLoginPasswordActivity", next(a, LoginActivity.class).getStringExtra("from"));
        // A successful change logs the device out, so the state stays logged out until the new
        // password is used.
        assertFalse(AppPrefs.isLoggedIn(a));
        LoginJobTest.login(phone, "xyz789");
        assertTrue(AppPrefs.isLoggedIn(a));
    }

    /** J14 checks in the code's order, then the server's answer to a wrong old password. */
    @Test
    public void changeLoginPasswordChecks() {
        String phone = "13700007006";
        PlatformServer.addUser(phone, "abc123", null, 0);
        LoginJobTest.login(phone, "abc123");
        Intent open = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        ChangeLoginPasswordActivity a = start(ChangeLoginPasswordActivity.class, open);
        int old = R.id.change_login_password_edittxt1, pwd = R.id.change_login_password_edittxt2,
                again = R.id.change_login_password_edittxt3, ok = R.id.change_login_password_btn1;
        // Each click is refused for one reason in turn: empty old, empty new, a 21-character new
        // password, a new password that doesn't match the still-empty confirmation, a new password
        // equal to the old, and finally the server's answer.
        click(a, ok);
        awaitDialog("请输入原登录密码!");
        type(a, old, "abc123");
        click(a, ok);
        awaitDialog("请输入新登录密码!");
        type(a, pwd, "abcdefghij0123456789k");
        click(a, ok);
        awaitDialog("密码必须为6-20位的数字或字母组成!");
        type(a, pwd, "xyz789");
        click(a, ok);
        awaitDialog("两次新密码输入不一致!");
        // Both new fields equal the old password, so the local same-as-old check fires before any
        // request is sent.
        type(a, pwd, "abc123");
        type(a, again, "abc123");
        click(a, ok);
        awaitDialog("新密码与原密码相同，请修改!");
        // "wrong1" now differs from the new "abc123", so every local check passes and the refusal
        // can only come from the server.
        type(a, old, "wrong1");
        click(a, ok);
        awaitDialog("原登录密码错误");
    }

    /** J15: change the pay password (old one checked by the server; the login password is not it). */
    @Test
    public void changePayPassword() {
        String phone = "13700007007";
        PlatformServer.addUser(phone, "abc123", "111111", 0);
        LoginJobTest.login(phone, "abc123");
        Intent open = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        ChangePayPasswordActivity a = start(ChangePayPasswordActivity.class, open);
        // change_pay_btn2 is the forgot link to the pay reset path; the change screen stays usable
        // for the rest of the test.
        click(a, R.id.change_pay_btn2);
        assertEquals("pay", next(a, FindPasswordFirstActivity.class).getStringExtra("ctl"));
        type(a, R.id.change_pay_password_edittxt1, "999999");
        type(a, R.id.change_pay_password_edittxt2, "333333");
        type(a, R.id.change_pay_password_edittxt3, "333333");
        click(a, R.id.change_pay_password_btn1);
        awaitDialog("原支付密码错误");
        // The login password "abc123" is refused as the old pay password too, so the server checks
        // the pay password alone.
        type(a, R.id.change_pay_password_edittxt1, "abc123");
        click(a, R.id.change_pay_password_btn1);
        awaitDialog("原支付密码错误");
        type(a, R.id.change_pay_password_edittxt1, "111111");
        click(a, R.id.change_pay_password_btn1);
        TestSupport.waitFor(() -> "\n支付密码修改成功!\n".equals(dialogText()));
        confirmDialog();
        assertTrue(a.isFinishing());
        assertEquals(PasswordEncoder.encode("333333"), payPwd(phone));
    }

    /** J16: first pay password, with its two checks. */
    @Test
    public void setPayPasswordFirstTime() {
        String phone = "13700007008";
        PlatformServer.addUser(phone, "abc123", null, 0);
        LoginJobTest.login(phone, "abc123");
        // A pay-password status of "0" means none is set; after success it reads "1".
        assertEquals("0", AppPrefs.getPayPwdStatus(RuntimeEnvironment.getApplication()));
        SetPayPasswordActivity a = start(SetPayPasswordActivity.class, new Intent().putExtra("username", phone));
        click(a, R.id.set_pay_password_btn);
        awaitDialog("请输入支付密码!");
        type(a, R.id.set_pay_password_edittxt1, "445566");
        type(a, R.id.set_pay_password_edittxt2, "445567");
        click(a, R.id.set_pay_password_btn);
        awaitDialog("两次密码输入不一致!");
        type(a, R.id.set_pay_password_edittxt2, "445566");
        click(a, R.id.set_pay_password_btn);
        TestSupport.waitFor(() -> "\n支付密码设置成功!\n".equals(dialogText()));
        confirmDialog();
        // The screen reports RESULT_OK to whatever started it once the first pay password is
        // stored.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", AppPrefs.getPayPwdStatus(a));
        assertEquals(PasswordEncoder.encode("445566"), payPwd(phone));
    }

    /** J17 (dead screen, started by the host): its button opens the change-login-password screen for the saved user. */
    @Test
    public void writePhoneNumberOpensChangeLoginPassword() {
        String phone = "13700007009";
        PlatformServer.addUser(phone, "abc123", null, 0);
        LoginJobTest.login(phone, "abc123");
        // Started with an empty intent: the screen takes the user from the login done above.
        WritePhoneNumberActivity w = start(WritePhoneNumberActivity.class, new Intent());
        assertEquals("找回登录密码", ((TextView) w.findViewById(R.id.title_name)).getText().toString());
        click(w, R.id.write_phone_number_btn);
        // The captured intent is used to start the change screen, whose title proves it opened
        // correctly.
        ChangeLoginPasswordActivity c = start(ChangeLoginPasswordActivity.class, next(w, ChangeLoginPasswordActivity.class));
        assertEquals("修改登录密码", ((TextView) c.findViewById(R.id.title_name)).getText().toString());
    }

    /** J18 (dead, UI only): next opens step two, whose code button starts the 60 s countdown. */
    @Test
    public void changePhoneScreensCountDown() {
        // Needs no login or server data; only the screens and their local countdown are exercised.
        ChangePhoneFirstActivity f = start(ChangePhoneFirstActivity.class, new Intent());
        click(f, R.id.change_phone_first_btn1);
        ChangePhoneSecondActivity s = start(ChangePhoneSecondActivity.class, next(f, ChangePhoneSecondActivity.class));
        TextView left = (TextView) s.findViewById(R.id.change_phone_second_txt3);
        click(s, R.id.change_phone_second_btn2);
        // The countdown label reads "(60)" and then counts down, so 59 or 60 both mean it has
        // started.
        TestSupport.waitFor(() -> left.getText().toString().matches("\\((59|60)\\)"));
    }
}
