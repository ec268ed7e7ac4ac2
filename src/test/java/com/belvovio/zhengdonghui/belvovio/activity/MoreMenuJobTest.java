/*
 * Robolectric tests for the More menu, its older variants, the about pages, and the feedback and
 * points screens. Navigation is checked by clicking a view and taking the next intent Robolectric
 * recorded as started, without launching the target. Where the target's own behaviour matters, the
 * test builds that activity from the captured intent. Hotline calls go through an AlertDialog
 * whose positive button is pressed and the main looper drained before the dial intent is read.
 * Feedback is verified against what the stub server recorded.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.ChooseBankActivity;
import com.belvovio.zhengdonghui.belvovio.activity.newmore_activity.CommonProblemActivity;
import com.belvovio.zhengdonghui.belvovio.activity.newmore_activity.NewMoresActivity;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J95 the More menu, J96 about us and hotline, J97 send feedback, J98 my points. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static Intent click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so successive calls
        // each see the intent of their own click; it returns null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** J95: the account tab's More opens the menu; each entry opens its screen, the hotline asks first. */
    @Test
    public void moreMenuOpensItsScreensAndDialsHotline() {
        // Logging in first gives the menu a saved username, which it must hand to the feedback
        // screen.
        String name = MessagesTestSupport.login();
        NewMoresActivity a = Robolectric.buildActivity(NewMoresActivity.class, new Intent()).setup().get();
        assertEquals(NoticeActivity.class.getName(), click(a, R.id.more_notice).getComponent().getClassName());
        assertEquals(ArticleActivity.class.getName(), click(a, R.id.more_article).getComponent().getClassName());
        assertEquals(NewAboutUsActivity.class.getName(), click(a, R.id.more_about).getComponent().getClassName());
        Intent fb = click(a, R.id.more_feedback);
        assertEquals(FeedBackActivity.class.getName(), fb.getComponent().getClassName());
        assertEquals(name, fb.getStringExtra("username"));

        a.findViewById(R.id.more_hotline).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否呼叫客服热线？", MessagesTestSupport.dialogText());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button's click posted to the main thread, so the dial intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected number is built from the hotline string resource, so changing that resource
        // does not break the check.
        assertEquals("tel:" + a.getString(R.string.service_hotline), dial.getData().toString());
    }

    /** J95: common problems shows its entries: the read-only bank limits page and the withdrawal rules page. */
    @Test
    public void commonProblemsOpensLimitsAndWithdrawRules() {
        // No login here: the common problems path needs no user state.
        NewMoresActivity a = Robolectric.buildActivity(NewMoresActivity.class, new Intent()).setup().get();
        Intent open = click(a, R.id.more_problem);
        assertEquals(CommonProblemActivity.class.getName(), open.getComponent().getClassName());
        // Building the screen from the captured intent opens it exactly as the menu would.
        CommonProblemActivity p = Robolectric.buildActivity(CommonProblemActivity.class, open).setup().get();
        assertEquals("常见问题", ((TextView) p.findViewById(R.id.title_name)).getText().toString());
        Intent limits = click(p, R.id.problem_limit);
        assertEquals(ChooseBankActivity.class.getName(), limits.getComponent().getClassName());
        // Only the extra's value is checked; what ChooseBankActivity does with "problem" is not
        // exercised here.
        assertEquals("problem", limits.getStringExtra("from"));
        Intent rules = click(p, R.id.problem_extract);
        assertEquals(NewWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://www.lending-app.example/wechat2/problem/problem6", rules.getStringExtra("url"));
    }

    /** J95/J96 older menus (dead): NewMoreActivity hides help, hands on the username and dials; MoreActivity opens the old about page. */
    @Test
    public void olderMoreMenusAndAboutPage() {
        // This menu takes the username only from this extra and forwards it unchanged to the
        // feedback screen.
        NewMoreActivity a = Robolectric.buildActivity(NewMoreActivity.class, new Intent().putExtra("username", "13700000001")).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.more_problem).getVisibility());
        assertEquals(NoticeActivity.class.getName(), click(a, R.id.more_notice).getComponent().getClassName());
        assertEquals("13700000001", click(a, R.id.more_feedback).getStringExtra("username"));
        a.findViewById(R.id.more_hotline).performClick();
        assertEquals("是否呼叫客服热线？", MessagesTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        MoreActivity old = Robolectric.buildActivity(MoreActivity.class, new Intent()).setup().get();
        // Each activity has its own shadow, so intents left over from the first menu cannot be
        // returned here.
        Intent about = click(old, R.id.more_btn5);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.txt2_about_us)).getText().toString().startsWith("当前版本"));
    }

    /** J96: about us loads the server's about data, shows the version; the hotline button dials after confirming. */
    @Test
    public void aboutUsLoadsAndCallsHotline() {
        MessagesTestSupport.device();
        NewAboutUsActivity a = Robolectric.buildActivity(NewAboutUsActivity.class, new Intent()).setup().get();
        // about is set when the server's about data returns; the version text is asserted only
        // after that.
        TestSupport.waitFor(() -> a.about != null);
        assertTrue(((TextView) a.findViewById(R.id.about_version)).getText().toString().startsWith("当前版本"));
        a.findViewById(R.id.about_hotline).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // This screen uses its own confirmation text, different from the More menu's hotline
        // prompt.
        assertEquals("是否呼叫示例平台客服热线", MessagesTestSupport.dialogText());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** J97: the typed feedback reaches the server (token fetched first) and the thank-you popup shows. */
    @Test
    public void feedbackIsSentAndConfirmed() {
        String name = MessagesTestSupport.login();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("username", name)).setup().get();
        ((EditText) a.findViewById(R.id.txt1)).setText("希望增加更多产品 " + name);
        a.findViewById(R.id.btn).performClick();
        // The popup appears only after the token request and the submission have both returned, so
        // the test polls for it.
        TestSupport.waitFor(() -> a.popupWindow != null && a.popupWindow.isShowing());
        assertTrue(PlatformServer.feedback().contains("希望增加更多产品 " + name));
        a.popupWindow.getContentView().findViewById(R.id.btn).performClick();
        // Pressing the popup's own button dismisses it at once; no wait is needed.
        assertTrue(!a.popupWindow.isShowing());
    }

    /** J97 check: empty feedback is refused with the code's own message and nothing is sent. */
    @Test
    public void emptyFeedbackIsRefused() {
        MessagesTestSupport.login();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        // Comparing counts rather than contents shows that the empty submit added no entry at all.
        int before = PlatformServer.feedback().size();
        a.findViewById(R.id.btn).performClick();
        assertEquals("请输入反馈意见!", MessagesTestSupport.dialogText());
        assertEquals(before, PlatformServer.feedback().size());
    }

    /** J98 (dead, static): my points shows its title and its explanation popup. */
    @Test
    public void myPointsShowsPopup() {
        // Built without login or device keys, as the screen is static.
        MyTotalScoreActivity a = Robolectric.buildActivity(MyTotalScoreActivity.class, new Intent()).setup().get();
        assertEquals("我的积分", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        a.findViewById(R.id.btn2).performClick();
        assertNotNull(a.popupWindow);
        assertTrue(a.popupWindow.isShowing());
        // The popup's own btn closes it, the same id the feedback popup uses.
        a.popupWindow.getContentView().findViewById(R.id.btn).performClick();
        assertTrue(!a.popupWindow.isShowing());
    }
}
