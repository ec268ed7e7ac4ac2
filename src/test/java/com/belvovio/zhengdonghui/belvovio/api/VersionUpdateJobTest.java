/*
 * Drives the update path against the stub PlatformServer. confirmUpdate sets a newer latest
 * version, opens MainActivity as if from the splash, waits for the update alert, presses its
 * positive button and checks the progress dialog that follows. The two tests differ only in the
 * external storage state. Mounted leads to an ACTION_VIEW intent for a downloaded APK whose
 * contents are checked. Removed leads to a failure toast and a fresh MainActivity. The @After hook
 * puts the server's version back to "1.0" so the version set here does not carry into other tests.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N06: the update the version check offers is downloaded from the server and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void sameVersionAgain() {
        PlatformServer.setLatestVersion("1.0");
    }

    /** Main screen from the splash with a newer version on the server; "确定" on the update dialog starts the download. */
    static MainActivity confirmUpdate(String version) {
        PlatformServer.setLatestVersion(version);
        // The stub server's header key and IV are saved before the activity is built, so they are
        // in place for the requests it makes once setup runs.
        AppPrefs.saveHeaderKeys(RuntimeEnvironment.getApplication(), PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        // The "from" extra "SplashActivity" picks the start path that ends in the version check.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "SplashActivity")).setup().get();
        // The check runs asynchronously, so the test polls until the latest alert dialog carries
        // the update message. An earlier dialog with different text does not end the wait.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "检测到最新版本，请及时更新！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", String.valueOf(shadowOf(update).getTitle()));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handler run, so the progress dialog exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载更新", String.valueOf(shadowOf(progress).getMessage()));
        return a;
    }

    @Test
    public void downloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        // Mounted storage gives the download a place to be written. The other test sets
        // MEDIA_REMOVED to reach the failure branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity a = confirmUpdate("9.8");
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Any started intent that
        // is not ACTION_VIEW is consumed and skipped while waiting.
        TestSupport.waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The intent's data path is the saved file, opened as a zip. Its version.txt must read
        // "app-9.8.apk", which ties the file to the version requested above.
        try (ZipFile apk = new ZipFile(new File(install[0].getData().getPath()))) {
            assertTrue(apk.getEntry("version.txt") != null);
            assertEquals("app-9.8.apk", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), "UTF-8"));
        }
    }

    /** Without storage to save it on, the download fails: the code's toast, and the main screen opened afresh. */
    @Test
    public void noStorageFailsAndReopensMain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity a = confirmUpdate("9.7");
        // The failure path finishes the current activity and starts MainActivity again, so the
        // test waits for isFinishing before reading the toast and the started intent.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
