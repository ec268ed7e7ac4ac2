/*
 * Covers the login screen: storing the session, error toasts, where it goes next according to the
 * "from" extra, expired or unknown tokens sending the user back to login, and logout from both
 * settings screens. The screens need the header key pair that the splash normally stores, so
 * @Before saves the server's pair, and login saves it again for callers in other test classes.
 * Tests add users with PlatformServer.addUser, drive screens with RegisterJobTest's click and type
 * helpers, and then check both AppPrefs and the server state. awaitStarted waits for a login's
 * asynchronous answer before popping the started intent.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.AccountSetActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ChangePayPasswordActivity;
import com.belvovio.zhengdonghui.belvovio.activity.RegisterFirstActivity;
import com.belvovio.zhengdonghui.belvovio.activity.RegisterJobTest;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.AccountNewSettingActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.finance.AccountFragment;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** The device key pair the splash screen fetches (init/timestamp) before any login. */
    @Before
    public void deviceKeys() {
        // Saves HEADER_KEY and HEADER_IV before each test, so every screen built afterwards finds
        // them in prefs.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
    }

    private static LoginActivity open(String from) {
        // "from" decides where the screen goes after a login or Back, as the routing test checks.
        Intent intent = new Intent().putExtra("from", from);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.login_et1)).setText(phone);
        ((EditText) a.findViewById(R.id.login_et2)).setText(pwd);
        // The login button goes through RegisterJobTest.click rather than performClick.
        RegisterJobTest.click(a, R.id.login_loginbtn);
    }

    /** Logs in through the login screen as the account tab opens it (what other job tests start from). */
    public static void login(String phone, String pwd) {
        // Saves the keys itself because callers in other test classes do not run this class's
        // @Before.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        // Opened as from MainActivity, a successful login finishes the screen; the caller waits
        // for that.
        LoginActivity a = open("MainActivity");
        type(a, phone, pwd);
        // Returns only after the screen is finishing, that is, after the server has accepted the
        // credentials.
        TestSupport.waitFor(a::isFinishing);
    }

    /** J08 as the account tab reaches it: login for request 11 saves the session, then the tab shows the account. */
    @Test
    public void accountTabLogsInAndShowsAccount() {
        // The user is created with a pay password, which is why the pay-password status checked
        // below is "1".
        PlatformServer.addUser("13700008001", "abc123", "112233", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "index")).setup().get();
        // the home tab has loaded (its replies are decoded with the keys of the moment, so let them land first)
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.third_home_txt1)).getText().length() > 0);
        main.findViewById(R.id.rbWdzh).performClick();
        // A logged-out tap on the account tab starts login for a result with request code 11.
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(11, req.requestCode);
        // Built from the requested intent, so the login screen gets the extras the tab set.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, req.intent).setup().get();
        type(a, "13700008001", "abc123");
        TestSupport.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(AppPrefs.isLoggedIn(a));
        assertEquals("13700008001", AppPrefs.getSavedUser(a).getUsername());
        // A token from the server must have been stored locally.
        assertNotNull(new TokenPreferences().loadToken(a).getToken());
        assertEquals("1", AppPrefs.getPayPwdStatus(a));
        assertEquals("0", AppPrefs.getIdCard(a).getId_status());

        // The login result is handed back by hand; with RESULT_OK the account tab stays checked
        // and its fragment is to become visible.
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, null);
        assertTrue(((RadioButton) main.findViewById(R.id.rbWdzh)).isChecked());
        // Polls because the fragment transaction commits asynchronously.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AccountFragment && f.isAdded() && !f.isHidden()));
    }

    private static Intent awaitStarted(Activity a, Class<?> expected) {
        // Login answers arrive asynchronously, so the helper peeks until something has started and
        // then pops it; a different class fails the assertion.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** J08 errors: the server's answer after "联网登陆失败:"; the screen stays and nothing is saved. */
    @Test
    public void wrongPasswordOrUnknownUserStaysOnLogin() {
        PlatformServer.addUser("13700008002", "abc123", null, 0);
        LoginActivity a = open("MainActivity");
        // A wrong password, then an unknown phone; each failure shows the server's message after
        // the common prefix.
        type(a, "13700008002", "abc124");
        TestSupport.waitFor(() -> "联网登陆失败:用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, "13700008098", "abc123");
        TestSupport.waitFor(() -> "联网登陆失败:该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures the screen is still open and no session is stored.
        assertFalse(a.isFinishing());
        assertFalse(AppPrefs.isLoggedIn(a));
    }

    /** J08 routing by "from": gesture screens and expiry go to the main screen; back and the register link. */
    @Test
    public void returnsWhereItsOpenerAsked() {
        PlatformServer.addUser("13700008004", "abc123", null, 0);
        // From a gesture screen, success starts MainActivity with from set to LoginActivity and
        // with CLEAR_TOP set.
        LoginActivity g = open("GestureActivity");
        type(g, "13700008004", "abc123");
        Intent main = awaitStarted(g, MainActivity.class);
        assertEquals("LoginActivity", main.getStringExtra("from"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // From GestureActivityMain, success clears the task and also finishes the login screen.
        LoginActivity m = open("GestureActivityMain");
        type(m, "13700008004", "abc123");
        main = awaitStarted(m, MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(m.isFinishing());

        LoginActivity b = open("MainActivity");
        // Back on a screen opened from MainActivity returns there with from set to
        // LoginActivityBack.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("LoginActivityBack", awaitStarted(b, MainActivity.class).getStringExtra("from"));
        assertTrue(b.isFinishing());

        LoginActivity f = open("FinanceFirstActivity");
        // The register intent is popped here, so the null peek afterwards proves Back started
        // nothing more.
        RegisterJobTest.click(f, R.id.login_btn2);
        awaitStarted(f, RegisterFirstActivity.class);
        f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(f.isFinishing());
        assertNull(shadowOf(f).peekNextStartedActivity());
    }

    /** N05: an expired token (440) and an unknown one (441) lead back to login, which returns to the main screen. */
    @Test
    public void expiredSessionLeadsBackToLogin() {
        String phone = "13700008003";
        PlatformServer.addUser(phone, "abc123", "111111", 0);
        login(phone, "abc123");
        // The numeric uid links tokens to the user, since tokens store uid and not the phone.
        int uid = PlatformServer.withState(st -> st.userByName(phone).uid);
        PlatformServer.withState(st -> {
            // Every token of this user is set to expire just before the server's real clock, so
            // the next authenticated request counts as expired.
            st.tokens.values().stream().filter(t -> t.uid == uid).forEach(t -> t.expire = PlatformState.realNow() - 1);
            return null;
        });
        // Changing the pay password is an authenticated call, so it meets the expired token.
        ChangePayPasswordActivity a = changePay();
        TestSupport.waitFor(() -> "登录信息失效，请重新登录！".equals(RegisterJobTest.dialogText()));
        // Confirming the dialog logs out locally and opens login with the expiry message as its
        // from extra.
        RegisterJobTest.confirmDialog();
        Intent back = awaitStarted(a, LoginActivity.class);
        assertEquals("登陆失效，请重新登陆", back.getStringExtra("from"));
        assertFalse(AppPrefs.isLoggedIn(a));
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        type(l, phone, "abc123");
        assertEquals("LoginActivity", awaitStarted(l, MainActivity.class).getStringExtra("from"));

        // After the new login a fresh token exists; removing all of the user's tokens makes the
        // stored one unknown to the server, the second case.
        PlatformServer.withState(st -> st.tokens.values().removeIf(t -> t.uid == uid));
        ChangePayPasswordActivity b = changePay();
        TestSupport.waitFor(() -> "登录信息无效，请重新登录".equals(RegisterJobTest.dialogText()));
        RegisterJobTest.confirmDialog();
        assertEquals("登陆失效，请重新登陆", awaitStarted(b, LoginActivity.class).getStringExtra("from"));
    }

    private static ChangePayPasswordActivity changePay() {
        Intent open = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        ChangePayPasswordActivity a = Robolectric.buildActivity(ChangePayPasswordActivity.class, open).setup().get();
        // The old pay password 111111 matches the one the expiry test gave addUser; the new one is
        // typed twice.
        RegisterJobTest.type(a, R.id.change_pay_password_edittxt1, "111111");
        RegisterJobTest.type(a, R.id.change_pay_password_edittxt2, "222222");
        RegisterJobTest.type(a, R.id.change_pay_password_edittxt3, "222222");
        RegisterJobTest.click(a, R.id.change_pay_password_btn1);
        return a;
    }

    /** J19: settings' logout ends the session here and on the server; logging in again returns to the main screen. */
    @Test
    public void logoutThenLoginAgain() {
        String phone = "13700008005";
        PlatformServer.addUser(phone, "abc123", null, 0);
        login(phone, "abc123");
        AccountNewSettingActivity s = Robolectric.buildActivity(AccountNewSettingActivity.class).setup().get();
        // The newer settings screen ends the session on both sides: afterwards no server token
        // belongs to this user.
        RegisterJobTest.click(s, R.id.setting_out);
        Intent back = awaitStarted(s, LoginActivity.class);
        assertEquals("AccountSetActivity", back.getStringExtra("from"));
        assertFalse(AppPrefs.isLoggedIn(s));
        assertTrue(PlatformServer.withState(st -> st.tokens.values().stream().noneMatch(t -> t.uid == st.userByName(phone).uid)));
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        type(l, phone, "abc123");
        assertEquals("LoginActivity", awaitStarted(l, MainActivity.class).getStringExtra("from"));

        // the older settings screen (nothing opens it) logs out on the device only
        AccountSetActivity old = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        // btn6 on the older screen logs out locally; the login intent it starts clears the task.
        RegisterJobTest.click(old, R.id.btn6);
        Intent again = awaitStarted(old, LoginActivity.class);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppPrefs.isLoggedIn(old));
    }
}
