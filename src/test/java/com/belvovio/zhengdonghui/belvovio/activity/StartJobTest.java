/*
 * Runs the splash screen's routes for a fresh install and for a returning user, plus the download
 * and reuse of the splash cover. The fresh-install route is delegated to AppStart. The returning
 * route logs in, puts stale status flags on the device, and checks that the splash overwrites them
 * from the server before Back and Skip are tried. The cover test deletes the cached file, starts
 * the splash twice and expects an image only on the second start.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.belvovio.zhengdonghui.belvovio.AppStart;
import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01/J02: the launcher's routes, Skip and Back, the cover image; the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Fresh install: splash (keys from the server) → guide → "立即体验" → main screen; the start command's path. */
    @Test
    public void freshInstallGoesThroughGuideToMain() {
        // All steps and assertions of this route live in AppStart.
        new AppStart().freshInstallRunsSplashGuideMain();
    }

    /** A returning user without a gesture: the splash stores the server's status flags; Back is swallowed; Skip opens the main screen at once. */
    @Test
    public void returningUserWithoutGestureSkipsToMain() {
        MoneyTestSupport.login(0, true, true, "654321");
        // the server knows the card and the verified id; this device has not stored them yet
        AppPrefs.saveStatus(RuntimeEnvironment.getApplication(), "0");
        AppPrefs.setIdCardStatus(RuntimeEnvironment.getApplication(), false);
        // Writes the guide flag straight into the "my_pref" preferences. commit() writes
        // synchronously, so the splash reads the value when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both values come from the server reply, so the test waits until both show.
        TestSupport.waitFor(() -> splash.gestureStatus.equals("0") && "1".equals(AppPrefs.getStatus(splash)));
        assertEquals("1", AppPrefs.getNoviceStatus(splash));
        assertEquals("0", AppPrefs.getGesturePassword(splash));
        assertTrue(AppPrefs.isIdCardVerified(splash));

        // onKeyDown returning true means Back was consumed, and the activity must stay open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.btn).performClick();
        // Idling the main looper lets any work the skip button posted run before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    /** The cover the server announces is downloaded to the card and shown on the next start. */
    @Test
    public void coverImageDownloadedAndShownNextStart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The cover's path is built from the external storage root and the download_hcyd folder.
        File cover = new File(Environment.getExternalStorageDirectory() + "/download_hcyd/splash_bg.png");
        cover.delete();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView background = (ImageView) first.findViewById(R.id.img_bg);
        assertNull(background.getDrawable());
        TestSupport.waitFor(cover::exists);
        // The saved cover URL points at the server's base URL.
        assertTrue(AppPrefs.getSplashUrl(first).startsWith(TestSupport.server()));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((ImageView) next.findViewById(R.id.img_bg)).getDrawable());
    }
}
