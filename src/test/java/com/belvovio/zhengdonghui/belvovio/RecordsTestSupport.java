/*
 * Sends requests straight to the server's v3 API, the way the app does. call() encrypts the query
 * with PlatformCrypto under the device key pair or under a key pair cut from the user's token,
 * posts it as a form field, and decrypts the reply into JSON. token, invest and invite are built
 * on call. age and product change or read server state directly. recharge pays the server's charge
 * order through MobileSecurePayer with its paid switch on. The remaining helpers fake XListView
 * gestures and advance the main looper, so that a list's requests start.
 */
package com.belvovio.zhengdonghui.belvovio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformCrypto;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the record job tests: makes the user's investments, recharges and invitations through the
 * replacement server's own v3 endpoints (the AES envelope the app uses), so the record screens
 * have something of the user's to list.
 */
public final class RecordsTestSupport {
    private RecordsTestSupport() {
    }

    /** POSTs a v3 call; token null = device key pair. Returns the reply JSON; an error reply throws with its text. */
    public static JsonObject call(String token, String path, String query) {
        try {
            // Key and IV are the first and second 16 characters of the token, so a token shorter
            // than 32 characters throws here.
            String key = token == null ? PlatformServer.HEADER_KEY : token.substring(0, 16);
            String iv = token == null ? PlatformServer.HEADER_IV : token.substring(16, 32);
            // The base address comes from the platform.api3 system property, which starting the
            // server sets; "invest/join" is posted to that base plus "invest/join.json".
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("platform.api3") + path + ".json").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // no pooled connection: a POST on a connection the server has closed would be sent twice
            c.setRequestProperty("Connection", "close");
            if (token != null) {
                // The key header is sent only with a token; a device-key call carries none.
                c.setRequestProperty("key", token);
            }
            try (OutputStream os = c.getOutputStream()) {
                // The body is one form field whose value is the URL-encoded ciphertext of the
                // whole query string.
                os.write(("param=" + URLEncoder.encode(PlatformCrypto.encrypt(query, key, iv), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // For statuses of 400 and above, getInputStream would throw, so the error stream is
            // read instead.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (status >= 400) {
                // An error reply is thrown as it came, without being decrypted.
                throw new IllegalStateException(path + ": " + body);
            }
            // A success reply is decrypted with the same key pair that encrypted the request.
            return new Gson().fromJson(PlatformCrypto.decrypt(body, key, iv), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A token of the user (login password 123456, as MoneyTestSupport makes them). */
    public static String token(String username) {
        // The password is sent as its MD5, in the form the server expects.
        return call(null, "oauth/token", "username=" + username + "&login_pwd=" + PlatformCrypto.md5("123456"))
                .get("token").getAsString();
    }

    /** Id of the first open product of a line (storage, fixed, stepup, debt, transfer, gold...). */
    public static String product(String line) {
        return PlatformServer.withState(st -> String.valueOf(st.line(line).get(0).id));
    }

    /** Invests through invest/join (pay password 654321); type is the client's type name. Returns the reply. */
    public static JsonObject invest(String username, String type, String line, double money) {
        // The id parameter follows the type: "invest" uses borrow_id, and any other type appends
        // "_id", so "gold" sends gold_id.
        String idKey = "invest".equals(type) ? "borrow_id" : type + "_id";
        // Gets a fresh token for every investment; coupon_id and borrow_pass are sent empty.
        return call(token(username), "invest/join", "type=" + type + "&username=" + username + "&" + idKey + "=" + product(line)
                + "&money=" + money + "&paypwd=" + PlatformCrypto.md5("654321") + "&coupon_id=&borrow_pass=");
    }

    /** Moves the user's investments back in time by this many days (as if made then); the server settles due ones on the next call. */
    public static void age(String username, int days) {
        PlatformServer.withState(st -> {
            for (PlatformState.Invest i : st.invests(st.userByName(username))) {
                i.time -= days * PlatformState.DAY;
            }
            // withState must return a value, so null is returned.
            return null;
        });
    }

    /** Recharges through charge/init (the bound card) and pays the order through the payment stand-in, whose notice credits the balance. */
    public static void recharge(String username, double money) {
        JsonObject order = call(token(username), "charge/init", "username=" + username + "&bankid=&money=" + money);
        // The switch is reset in finally, so a failed payment does not leave later tests paying
        // automatically.
        MobileSecurePayer.setPaid(true);
        try {
            // The whole charge/init reply is passed as the order string, and results go to a main
            // looper handler.
            new MobileSecurePayer().payAuth(order.toString(), new Handler(Looper.getMainLooper()), 1, null, false);
        } finally {
            MobileSecurePayer.setPaid(false);
        }
    }

    /** Pulls the list's header down past its height and lets go (XListView's refresh gesture). */
    public static void pullToRefresh(XListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Eight moves from y = 60 to y = 410 after a down at y = 10, then an up at 410: a
        // 400-pixel pull in 50-pixel steps.
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    /** Taps the list's footer (XListView's load-more). */
    public static void loadMore(XListView list) {
        ListAdapter a = list.getAdapter();
        // Assumes the adapter's last position is the footer, and clicks the view the adapter
        // returns for it.
        a.getView(a.getCount() - 1, null, list).performClick();
    }

    /** Runs the main looper's tasks that fall due within this time (the lists start a pull's request after 1 s). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Registers a friend with the user's invitation code (user/sms, then user/register); returns the friend's name. */
    public static String invite(String inviterUsername) {
        // The invitation code is the inviter's uuid in server state.
        String code = PlatformServer.withState(st -> st.userByName(inviterUsername).uuid);
        String phone = MoneyTestSupport.phone();
        // Both calls use the device key pair, because the new friend has no token yet.
        call(null, "user/sms", "cellphone=" + phone + "&ctl=reg_phone");
        call(null, "user/register", "cellphone=" + phone + "&password=" + PlatformCrypto.md5("123456")
                + "&invitationcode=" + code + "&market_source=test");
        // The phone number is what is returned as the friend's name.
        return phone;
    }
}
