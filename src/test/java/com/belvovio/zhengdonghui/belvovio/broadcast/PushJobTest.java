package com.belvovio.zhengdonghui.belvovio.broadcast;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.MoneyTestSupport;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.activity.SplashActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.igexin.sdk.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N02: Getui push, from the client id the splash registers to the notifications the payload codes 0101/0102 bring. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Broadcasts a pass-through message as the push service does; returns where the notification it shows leads. */
    public static Intent push(String code, String data, int id) {
        String payload = "{\"code\":\"" + code + "\",\"data\":" + data + "}";
        ctx().sendBroadcast(new Intent(PushManager.ACTION_PUSH).setPackage(ctx().getPackageName())
                .putExtra("action", 10001).putExtra("taskid", "t").putExtra("messageid", "m")
                .putExtra("payload", payload.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static String screen(Intent i) {
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** The splash starts the push service, whose client id the receiver keeps for the login to send. */
    @Test
    public void splashRegistersTheClientId() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String cid = PushManager.getInstance().getClientid(ctx());
        assertEquals(cid, AppPrefs.getCid(ctx()));
    }

    /** 0101: a link opens in the web view, its address the notification's text; an activity link needs a login, so a logged-out user gets the main screen. */
    @Test
    public void linkPushes() {
        Intent web = push("0101", "{\"is_act\":\"0\",\"link\":\"http://127.0.0.1/h5/news\",\"link_title\":\"新闻\"}", 2);
        assertEquals("WebViewActivity", screen(web));
        assertEquals("http://127.0.0.1/h5/news", web.getStringExtra("url"));
        assertEquals("新闻", web.getStringExtra("title"));
        Notification shown = shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        View body = shown.contentView.apply(ctx(), null);
        assertEquals("http://127.0.0.1/h5/news", ((TextView) body.findViewById(R.id.content_text)).getText().toString());
        Intent act = push("0101", "{\"is_act\":\"1\",\"link\":\"http://127.0.0.1/h5/act\",\"link_title\":\"活动\"}", 2);
        assertEquals("MainActivity", screen(act));
        assertEquals("SplashActivity", act.getStringExtra("from"));
    }

    /** A second link push while the first notification is up opens the second push's link. */
    @Test
    public void secondPushOpensItsOwnLink() {
        push("0101", "{\"is_act\":\"0\",\"link\":\"/h5/first\",\"link_title\":\"一\"}", 2);
        assertEquals("/h5/second", push("0101", "{\"is_act\":\"0\",\"link\":\"/h5/second\",\"link_title\":\"二\"}", 2).getStringExtra("url"));
    }

    /** 0102: a page push opens its screen; coupons need a login first. */
    @Test
    public void pagePushes() {
        assertEquals("LoginActivity", screen(push("0102", "{\"page\":\"coupon\",\"title\":\"券\",\"content\":\"c\"}", 0)));
        String user = MoneyTestSupport.login(0, false, false);
        Intent coupons = push("0102", "{\"page\":\"coupon\",\"title\":\"券\",\"content\":\"c\"}", 0);
        assertEquals("CouponActivity", screen(coupons));
        assertEquals(user, coupons.getStringExtra("username"));
        Intent feng = push("0102", "{\"page\":\"stepup\",\"borrow_id\":\"12\",\"title\":\"t\",\"content\":\"c\"}", 0);
        assertEquals("FinanceFengActivity", screen(feng));
        assertEquals("12", feng.getStringExtra("id"));
        assertEquals("MonthRoseActivity", screen(push("0102", "{\"page\":\"storage\",\"borrow_id\":\"3\",\"title\":\"t\",\"content\":\"c\"}", 0)));
        Intent main = push("0102", "{\"page\":\"finance\",\"title\":\"t\",\"content\":\"c\"}", 0);
        assertEquals("MainActivity", screen(main));
        assertEquals("finance", main.getStringExtra("from"));
    }
}
