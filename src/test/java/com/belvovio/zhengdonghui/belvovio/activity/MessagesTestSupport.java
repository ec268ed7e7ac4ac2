/*
 * Helpers put the app into the state its screens expect: device header keys, a freshly registered
 * and saved login, and the text of the latest message dialog. login() calls device() first. Both
 * write through AppPrefs to the application context Robolectric provides.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** Device and user state of the messages / web page / more-menu job tests, saved as the app's own flows save it. */
final class MessagesTestSupport {
    /**
     * Seeded from the clock, so separate runs start from different phone numbers; incremented per
     * login, so logins within a run never repeat one.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private MessagesTestSupport() {
    }

    /** The device key pair, as SplashActivity saves it from init/timestamp's Header-Param. */
    static Context device() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppPrefs.saveHeaderKeys(ctx, PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        return ctx;
    }

    /** A new user on the server (password 123456), logged in as LoginResultCallback saves it; returns its username. */
    static String login() {
        // The counter modulo 100000000 is zero-padded to eight digits, so a counter of 42 gives
        // "13700000042" and the number always has 11 digits.
        String phone = "137" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
        String name = PlatformServer.addUser(phone, "123456", "654321", 0);
        // The uid is read from the server's own record for the new username, so the saved login
        // matches what the server knows.
        int uid = PlatformServer.withState(st -> st.userByName(name).uid);
        Context ctx = device();
        // Built from JSON rather than setters, so uid and idstatus are strings as in a server
        // response; realname stays empty.
        AppPrefs.saveLoginUser(ctx, new Gson().fromJson("{\"uid\":\"" + uid + "\",\"username\":\"" + name
                + "\",\"realname\":\"\",\"cellphone\":\"" + phone + "\",\"idstatus\":\"0\"}", LoginBean.class));
        AppPrefs.saveLoginPassword("123456", ctx);
        return name;
    }

    /** Text of the latest DialogHelper message dialog (its TextView), else null. */
    static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null) {
            return null;
        }
        View v = ((ShadowAlertDialog) Shadow.extract(d)).getView();
        // Returns null when the dialog has no custom view or its view is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString().trim() : null;
    }
}
