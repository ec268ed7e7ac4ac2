/*
 * Exercises gesture unlock, lockout, forgotten-gesture reset and switching the gesture off. Each
 * test first sets the user's stored pattern on the server, then draws patterns by feeding
 * MotionEvents into the GestureDrawline inside the screen's content view. The main looper is
 * advanced by hand with idle, because delayed tips, unlocks and screen starts run only when
 * virtual time passes. Screens the app would start are built from the intents the previous screen
 * recorded, and the encoded gesture is read back from the server to check what was saved.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.AccountNewSettingActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureContentView;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureDrawline;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** A logged-in user whose server account has the gesture pattern given (or none). */
    static String user(String pattern) {
        String name = MoneyTestSupport.login(0, false, false);
        // The server stores the pattern through PasswordEncoder.encode; an empty string stands for
        // no gesture, and gesture below returns that stored value.
        PlatformServer.withState(st -> st.userByName(name).gesture = pattern == null ? "" : PasswordEncoder.encode(pattern));
        return name;
    }

    static String gesture(String name) {
        return PlatformServer.withState(st -> st.userByName(name).gesture);
    }

    /** Drags a finger over the points (1-9, left to right, top to bottom) of the pattern view. */
    static void draw(GestureContentView view, String points) {
        GestureDrawline d = view.getGestureDrawline();
        // An unlaid-out view has zero size, which would put every point at 0,0. Forcing a 300 x
        // 300 layout gives each cell 100 pixels.
        if (d.getWidth() == 0) {
            d.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 300, 300);
        }
        // Each digit maps to column p % 3 and row p / 3 and is touched at the cell centre. For
        // example, '6' gives p = 5 and the point (250, 150) on a 300-pixel view.
        float w = d.getWidth() / 3f, h = d.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            int p = points.charAt(i) - '1';
            // The first point is sent as DOWN and the rest as MOVE, all stamped with the same time
            // t.
            d.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    w * (p % 3) + w / 2, h * (p / 3) + h / 2, 0));
        }
        // The UP lands on the last point again, so the stroke ends inside that cell. points must
        // therefore hold at least one digit.
        int last = points.charAt(points.length() - 1) - '1';
        d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * (last % 3) + w / 2, h * (last / 3) + h / 2, 0));
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due, including
        // posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String tip(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    /** J01 + J20: a logged-in user with a gesture goes from the launcher to the unlock screen; the right pattern opens the main screen. */
    @Test
    public void splashRoutesToUnlockAndRightPatternOpensMain() {
        user("12369");
        // the guide was seen on an earlier start (GuideActivity.markGuideShown)
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // gestureStatus "1" is the splash screen's reading of a server account that was given a
        // pattern.
        TestSupport.waitFor(() -> "1".equals(splash.gestureStatus));
        // Lets 3 s of looper time pass before looking for the screen the splash started.
        idle(3000);
        Intent toGesture = shadowOf(splash).getNextStartedActivity();
        assertEquals(GestureActivity.class.getName(), toGesture.getComponent().getClassName());
        assertEquals("MainActivity", toGesture.getStringExtra("from"));

        GestureActivity a = Robolectric.buildActivity(GestureActivity.class, toGesture).setup().get();
        draw(a.gestureContentView, "12369");
        // Finishing is the sign that the right pattern was accepted. The MainActivity intent then
        // names SplashActivity as its origin.
        TestSupport.waitFor(a::isFinishing);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SplashActivity", main.getStringExtra("from"));
    }

    /** J20: each wrong pattern costs a try; the fifth locks drawing for 6 s, after which 5 tries are back. */
    @Test
    public void fiveWrongPatternsLockTheScreen() {
        user("12369");
        GestureActivity a = Robolectric.buildActivity(GestureActivity.class,
                new Intent().putExtra("from", "MainActivity")).setup().get();
        // i is the number of tries the tip should report after each wrong draw: 4, 3, 2, then 1
        // over the first four misses.
        for (int i = 4; i >= 1; i--) {
            draw(a.gestureContentView, "7412");
            final int left = i;
            TestSupport.waitFor(() -> tip(a).equals("密码错误,还可以绘制" + left + "次"));
            // 1.4 s of looper time between draws lets whatever the wrong draw posted run before
            // the next stroke.
            idle(1400);
        }
        // The fifth miss locks the screen: the tip switches and the app-wide lock flag is set.
        draw(a.gestureContentView, "7412");
        TestSupport.waitFor(() -> tip(a).startsWith("账号已锁定"));
        assertTrue(a.app.isGestureLocked());
        // while locked the right pattern is not even sent
        idle(1400);
        // A right pattern drawn while locked must leave both the tip and the screen as they were,
        // which shows it is not checked.
        draw(a.gestureContentView, "12369");
        idle(100);
        assertTrue(tip(a), tip(a).startsWith("账号已锁定"));
        assertTrue(!a.isFinishing());
        // 7 s outlasts the 6 s lock. Afterwards the prompt is back and the right pattern finishes
        // the screen.
        idle(7000);
        assertEquals("请绘制解锁密码", tip(a));
        draw(a.gestureContentView, "12369");
        TestSupport.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** J22 + J21: forgot gesture → SMS code (wrong code refused) → draw a new pattern twice → saved on the server; J20 "password login" instead. */
    @Test
    public void forgotGestureSmsCodeThenNewPattern() {
        String name = user("12369");
        // The saved user's cellphone is what the find-password form is filled with and what the
        // server's SMS code is looked up by.
        String phone = AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()).getCellphone();
        GestureActivity g = Robolectric.buildActivity(GestureActivity.class,
                new Intent().putExtra("from", "MainActivity")).setup().get();
        g.findViewById(R.id.text_forget_gesture).performClick();
        Intent toFind = shadowOf(g).getNextStartedActivity();
        assertEquals("gesture", toFind.getStringExtra("ctl"));

        FindPasswordFirstActivity f = Robolectric.buildActivity(FindPasswordFirstActivity.class, toFind).setup().get();
        ((EditText) f.findViewById(R.id.find_password_et1)).setText(phone);
        f.findViewById(R.id.find_password_btn1).performClick();
        // smsInfo is set once the send request has answered. The confirm dialog that follows must
        // be accepted before the code screen starts.
        TestSupport.waitFor(() -> f.smsInfo != null);
        android.app.AlertDialog sent = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        sent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks already queued on the main looper without moving the clock.
        idle(0);
        Intent toCode = shadowOf(f).getNextStartedActivity();
        assertEquals(WriteGestureCAPTCHAActivity.class.getName(), toCode.getComponent().getClassName());

        WriteGestureCAPTCHAActivity wrong = Robolectric.buildActivity(WriteGestureCAPTCHAActivity.class, toCode).setup().get();
        ((EditText) wrong.findViewById(R.id.write_captcha_edittxt1))
                .setText("000000".equals(PlatformServer.smsCode(phone)) ? "111111" : "000000");
        wrong.findViewById(R.id.write_captcha_btn1).performClick();
        assertEquals("请输入正确的验证码!", MoneyTestSupport.awaitDialog());
        // A refused code starts nothing.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A fresh code screen built from the same intent takes the right code.
        WriteGestureCAPTCHAActivity w = Robolectric.buildActivity(WriteGestureCAPTCHAActivity.class, toCode).setup().get();
        ((EditText) w.findViewById(R.id.write_captcha_edittxt1)).setText(PlatformServer.smsCode(phone));
        w.findViewById(R.id.write_captcha_btn1).performClick();
        Intent toEdit = shadowOf(w).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), toEdit.getComponent().getClassName());

        GestureEditActivity e = Robolectric.buildActivity(GestureEditActivity.class, toEdit).setup().get();
        // Three points are refused as under four. The first valid stroke asks for a repeat, a
        // differing repeat is rejected, and after the delay the matching repeat is saved.
        draw(e.contentView, "123");
        assertEquals("密码不足四位", tip(e));
        draw(e.contentView, "1478");
        assertEquals("请再次设置密码", tip(e));
        draw(e.contentView, "1236");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(e));
        idle(1400);
        draw(e.contentView, "1478");
        TestSupport.waitFor(e::isFinishing);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        // The server holds the encoded new pattern, and the app flags a gesture as set.
        assertEquals(PasswordEncoder.encode("1478"), gesture(name));
        assertTrue(MyApp.getInstance().isGestureSet());

        // "log in with the password instead" on the unlock screen: session cleared, login opened
        g.findViewById(R.id.text_other_account).performClick();
        Intent login = shadowOf(g).getNextStartedActivity();
        assertEquals("GestureActivityMain", login.getStringExtra("from"));
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        assertTrue(!AppPrefs.isLoggedIn(g));
    }

    /** The settings switch turned off with the drawn pattern clears the gesture on the server. */
    @Test
    public void settingsSwitchOffClearsGesture() {
        String name = user("12369");
        MoneyTestSupport.token();
        MyApp.getInstance().setGestureSet(true);
        MyApp.getInstance().setFirstRun(true);
        AccountNewSettingActivity s = Robolectric.buildActivity(AccountNewSettingActivity.class).setup().get();
        // Turning the switch off first asks for the current pattern, on a GestureActivity that
        // settings starts for a result.
        s.findViewById(R.id.setting_chkbox).performClick();
        Intent check = shadowOf(s).getNextStartedActivity();
        GestureActivity g = Robolectric.buildActivity(GestureActivity.class, check).setup().get();
        draw(g.gestureContentView, "12369");
        TestSupport.waitFor(g::isFinishing);
        // The unlock screen's result is handed back to settings by hand. Only then does settings
        // clear the gesture on the server, which reads back as the empty string.
        shadowOf(s).receiveResult(check, android.app.Activity.RESULT_OK, shadowOf(g).getResultIntent());
        TestSupport.waitFor(() -> "手势密码已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", gesture(name));
    }

    /** J23 (dead screen, started by its manifest entry): the pattern drawn twice replaces the gesture. */
    @Test
    public void resetScreenSetsNewGesture() {
        String name = user("12369");
        String phone = AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()).getCellphone();
        // Started with only a cellphone extra; two identical strokes set the new pattern.
        GestureResetActivity r = Robolectric.buildActivity(GestureResetActivity.class,
                new Intent().putExtra("cellphone", phone)).setup().get();
        draw(r.contentView, "2589");
        draw(r.contentView, "2589");
        assertEquals("手势密码重新设置成功!", MoneyTestSupport.awaitDialog());
        assertEquals(PasswordEncoder.encode("2589"), gesture(name));
    }
}
