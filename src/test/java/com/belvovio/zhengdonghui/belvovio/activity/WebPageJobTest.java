/*
 * Robolectric tests cover the in-app web page screens: which URL each one loads, how its
 * WebViewClient handles app links with the custom scheme, the activity list, and the VIP pages.
 * When a page must be signed, assertSigned rebuilds the signed string from the loaded URL's
 * parameters, the saved uid, the app version and the token, hashes it with MD5 and compares it
 * with the sign parameter. The token goes only into the digest and never into the URL. List and
 * VIP tests log in first through MessagesTestSupport, so the token and the saved user exist before
 * the screens ask the stub server for data.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewExerciesActivity;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.vip_activity.NewsVipActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J91 in-app web page, J92 web page with the token, J93 activities list, J94 VIP level page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    /**
     * A JUnit rule from TestSupport that wraps every test method.
     */
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        // Runs once per class; other tests call server() again to get its base URL.
        TestSupport.server();
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes; signum 1 keeps the BigInteger non-negative, and %032x
     * keeps leading zeros, so a digest starting with byte 0x0f prints as "0f…" and the result is
     * always 32 characters.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static WebView web(android.app.Activity a) {
        // Every screen tested here uses the same webView id.
        return a.findViewById(R.id.webView);
    }

    private static String loaded(android.app.Activity a) {
        // Null until the screen has called loadUrl, which lets tests poll on it.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** Asserts that url is page + the signed query of §2.3 made with this token and the saved uid. */
    private static void assertSigned(String page, String url, String token) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // source and timestamp must come directly after the page, in that order.
        assertTrue(url, url.startsWith(page + "?source=2&timestamp="));
        Uri u = Uri.parse(url);
        String uid = AppPrefs.getSavedUser(ctx).getId();
        String version = AppInfo.getAppVersion(ctx);
        assertEquals(uid, u.getQueryParameter("uid"));
        assertEquals(version, u.getQueryParameter("version"));
        String signed = page.substring(page.indexOf("://") + 3) + "?source=2&timestamp=" + u.getQueryParameter("timestamp")
                + "&token=" + token + "&uid=" + uid + "&version=" + version;
        assertEquals(md5(signed), u.getQueryParameter("sign"));
        // The token is part of the digest only and must never appear in the loaded URL.
        assertTrue(!url.contains("token="));
    }

    /** J91: a notice opens a plain page at its url; xjlc:// links go to login / close the page. */
    @Test
    public void plainWebPageAndItsLinks() {
        // server() returns the stub's base URL, so pages are requested from the stub.
        String page = TestSupport.server() + "/h5/notice/1";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "平台上线公告").putExtra("url", page).putExtra("contents", "c")).setup().get();
        assertEquals(page, loaded(a));
        assertEquals("平台上线公告", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // A plain notice page hides the share button.
        assertEquals(View.GONE, a.findViewById(R.id.right_btn).getVisibility());
        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        // Returning true means the app handled the link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(web(a), "xjlc://go_to_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The index link closes the page rather than starting a screen.
        assertTrue(client.shouldOverrideUrlLoading(web(a), "xjlc://go_to_index"));
        assertTrue(a.isFinishing());
    }

    /** J93 when the next page cannot be fetched: the activities already shown stay. */
    @Test
    public void activitiesStayWhenTheNextPageFails() {
        // Logging in gives the list a user and token for its requests.
        MessagesTestSupport.login();
        NewExerciesActivity list = Robolectric.buildActivity(NewExerciesActivity.class, new Intent()).setup().get();
        XListView lv = list.findViewById(R.id.exercies_listview);
        // More than two rows means the first page of activities has arrived.
        TestSupport.waitFor(() -> lv.getAdapter().getCount() > 2);
        TestSupport.offline(() -> {
            RecordsTestSupport.loadMore(lv);
            RecordsTestSupport.idleFor(1000);
            // Waits for the error dialog and for the load-more state to end, so the assertions
            // below see the list after the failure.
            TestSupport.waitFor(() -> MessagesTestSupport.dialogText() != null && !lv.isLoadingMore());
        });
        // A failed next page must not switch the list to its empty view.
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.exercies_empty).getVisibility());
    }

    /** J93 + J91 signed: the activities list comes from the server; a tap opens its page signed, shareable. */
    @Test
    public void activitiesOpenSignedSharablePages() throws Exception {
        String name = MessagesTestSupport.login();
        NewExerciesActivity list = Robolectric.buildActivity(NewExerciesActivity.class, new Intent()).setup().get();
        ListView lv = list.findViewById(R.id.exercies_listview);
        TestSupport.waitFor(() -> lv.getAdapter().getCount() > 2);
        // Builds row 1 straight from the adapter to read its title and hand it to the click.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("邀请好友赚佣金", ((TextView) row.findViewById(R.id.exercies_title)).getText().toString());
        // Position 1 with id 1, matching the row built above.
        lv.performItemClick(row, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // These extras mark the page as an activity page and make its share button visible.
        assertEquals("1", open.getStringExtra("isact"));
        assertEquals("1", open.getStringExtra("isShare"));

        // The token saved at login is the one the page must sign with.
        String token = new TokenPreferences().loadToken(list).getToken();
        assertTrue(!token.isEmpty());
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertSigned(open.getStringExtra("url"), loaded(a), token);
        // Counts shares before the click, so the check does not depend on earlier shares.
        int shared = a.socialService.getOpenShareCount();
        a.findViewById(R.id.right_btn).performClick();
        assertEquals(shared + 1, a.socialService.getOpenShareCount());
        assertEquals(open.getStringExtra("contents"), a.socialService.getShareContent());
        // A link followed inside an activity page is signed too; register / identify links open their screens.
        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        String next = TestSupport.server() + "/h5/activity/next";
        // An ordinary link inside an activity page is intercepted and reloaded with a fresh signed
        // query.
        assertTrue(client.shouldOverrideUrlLoading(web(a), next));
        assertSigned(next, loaded(a), token);
        client.shouldOverrideUrlLoading(web(a), "xjlc://go_to_register");
        assertEquals(RegisterFirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web(a), "xjlc://go_to_identify");
        Intent id = shadowOf(a).getNextStartedActivity();
        assertEquals(IdentificationActivity.class.getName(), id.getComponent().getClassName());
        // The identification screen receives the logged-in user's name.
        assertEquals(name, id.getStringExtra("username"));
    }

    /** J92: an advert page (isact 1) fetches a token first and is loaded signed with it; the award board loads as is. */
    @Test
    public void tokenWebPageSignsWithFreshToken() throws Exception {
        String name = MessagesTestSupport.login();
        String page = TestSupport.server() + "/h5/novice";
        NewWebViewActivity a = Robolectric.buildActivity(NewWebViewActivity.class, new Intent()
                .putExtra("title", "新手福利").putExtra("url", page).putExtra("isact", "1")).setup().get();
        // The token is fetched before the page loads, so the load happens asynchronously and is
        // polled for.
        TestSupport.waitFor(() -> loaded(a) != null);
        String token = new TokenPreferences().loadToken(a).getToken();
        // The token saved on the device must exist in the stub's state and belong to the logged-in
        // user.
        assertTrue(PlatformServer.withState(st -> st.tokens.get(token) != null && st.tokens.get(token).uid == st.userByName(name).uid));
        assertSigned(page, loaded(a), token);

        // Without the isact extra, this page is loaded exactly as given, unsigned.
        String award = "https://www.p2p-platform.example/Wechat2/Activity/award20160530";
        NewWebViewActivity b = Robolectric.buildActivity(NewWebViewActivity.class, new Intent()
                .putExtra("title", "夺标风云榜").putExtra("url", award)).setup().get();
        assertEquals(award, loaded(b));
        WebViewClient client = shadowOf(web(b)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web(b), "xjlc://go_to_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // The finance link opens the invitation-code screen, tagged hotPacket.
        client.shouldOverrideUrlLoading(web(b), "xjlc://go_to_finance");
        Intent invite = shadowOf(b).getNextStartedActivity();
        assertEquals(MyInvitationCodeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("hotPacket", invite.getStringExtra("from"));
        client.shouldOverrideUrlLoading(web(b), "xjlc://go_to_coupon");
        Intent coupon = shadowOf(b).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(name, coupon.getStringExtra("username"));
        // The coupon link also closes the web page after starting the coupons screen.
        assertTrue(b.isFinishing());
    }

    /** J93 legacy activity centre (dead): a static list of two rows. */
    @Test
    public void legacyEventCentreListsTwoRows() {
        // Needs no extras or login; its rows come from the screen itself.
        EventCenterActivity a = Robolectric.buildActivity(EventCenterActivity.class, new Intent()).setup().get();
        assertEquals("活动中心", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals(2, ((ListView) a.findViewById(R.id.event_center_listview)).getAdapter().getCount());
    }

    /** J94: the VIP page shows the level and what is left to reach VIP1; its service link opens the token web page. */
    @Test
    public void vipPageShowsLevelAndServiceLink() {
        MessagesTestSupport.login();
        // vipStatus 0 is the level the page shows as VIP0.
        NewsVipActivity a = Robolectric.buildActivity(NewsVipActivity.class, new Intent().putExtra("vipStatus", "0")).setup().get();
        // The service button is enabled only once the VIP data has arrived, so it marks the end of
        // loading.
        TestSupport.waitFor(() -> a.findViewById(R.id.news_vip_service).isEnabled());
        assertEquals("VIP0", ((TextView) a.findViewById(R.id.news_vip_level)).getText().toString());
        // With nothing invested, the remaining amount to VIP1 begins at 5000.00.
        assertTrue(((TextView) a.findViewById(R.id.news_vip_less)).getText().toString().startsWith("再投资5000.00元"));
        assertEquals("累计投资：0.00元", ((TextView) a.findViewById(R.id.news_vip_money)).getText().toString());
        a.findViewById(R.id.news_vip_service).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), open.getComponent().getClassName());
        NewWebViewActivity w = Robolectric.buildActivity(NewWebViewActivity.class, open).setup().get();
        // The service link loads the stub's service page as a plain URL, with no signed query.
        assertEquals(TestSupport.server() + "/h5/vip/service", loaded(w));
    }

    /** J94 old VIP page (dead): level from the saved status; the arrow row opens and closes the description. */
    @Test
    public void oldVipPageToggles() {
        VipActivity a = Robolectric.buildActivity(VipActivity.class, new Intent()).setup().get();
        // The level label shows the status saved in preferences, prefixed with VIP.
        assertEquals("VIP" + AppPrefs.getVipStatus(a), ((TextView) a.findViewById(R.id.vip_level)).getText().toString());
        a.findViewById(R.id.vip_toggle).performClick();
        // hideArea is read straight from the activity field, since the toggle changes that view's
        // visibility.
        assertEquals(View.VISIBLE, a.hideArea.getVisibility());
    }
}
