/*
 * Starts the splash screen twice from a launcher intent. On the first start there is no cached
 * cover, so the background stays empty while the announced image is downloaded into
 * ImageSaver.downloadDir and its URL saved. On the second start that file is loaded as a bitmap
 * background. Pausing the first splash also checks that analytics recorded both the page-start and
 * page-end events for it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ImageSaver;
import com.umeng.analytics.MobclickAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** N13 (and N03 for the start page): the splash keeps the server's start cover on the card and shows it on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SplashCoverJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void coverIsCachedAndShownOnTheNextStart() {
        // Marks external storage as mounted before the splash looks at it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card's root (the host gives each test its own, so the folder name the app kept may point at an older one)
        new File(ImageSaver.downloadDir).getParentFile().mkdirs();
        File cover = new File(ImageSaver.downloadDir, "splash_bg.png");
        // Deleting any earlier cover makes the first start begin with no cached image.
        cover.delete();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The controller is kept so the first activity can be paused later.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        assertNull(((ImageView) first.get().findViewById(R.id.img_bg)).getDrawable());
        // The download runs in the background, and the file's existence marks its end.
        TestSupport.waitFor(cover::exists);
        assertTrue(AppPrefs.getSplashUrl(first.get()).endsWith(".png"));
        // Pausing fires the page-end event that the next assertion looks for.
        first.pause();
        assertTrue(MobclickAgent.getEvents().containsAll(java.util.Arrays.asList("pageStart:启动页", "pageEnd:启动页")));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ImageView bg = (ImageView) next.findViewById(R.id.img_bg);
        // A BitmapDrawable shows that the cached file was decoded and shown, not left empty.
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertEquals(90, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
    }
}
