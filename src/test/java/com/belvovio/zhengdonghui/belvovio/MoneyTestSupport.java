package com.belvovio.zhengdonghui.belvovio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Users of the money job tests: a fresh account on the replacement server, logged in as LoginPresenter saves it. */
public final class MoneyTestSupport {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    private MoneyTestSupport() {
    }

    /** A new user (login 123456, pay password 654321), logged in on the device as the login flow leaves it (user, flags, token); returns its username. */
    public static String login(double balance, boolean verified, boolean card) {
        return login(balance, verified, card, "654321");
    }

    /** A unique 11-digit phone number. */
    public static String phone() {
        return "139" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** As login(balance, verified, card), with this pay password (null: none set). */
    public static String login(double balance, boolean verified, boolean card, String payPwd) {
        String phone = phone();
        String name = PlatformServer.addUser(phone, "123456", payPwd, balance);
        int uid = PlatformServer.withState(st -> {
            PlatformState.User u = st.userByName(name);
            if (verified || card) {
                u.realname = "李四";
                u.idcard = "110101199002023456";
                if (card) {
                    PlatformState.Card c = new PlatformState.Card();
                    c.id = st.id();
                    c.bankId = "CCB";
                    c.bankName = "建设银行";
                    c.cardNo = "6217000011112222" + phone.substring(8);
                    c.cellphone = phone;
                    c.verified = true;
                    u.card = c;
                }
            }
            return u.uid;
        });
        Context ctx = RuntimeEnvironment.getApplication();
        AppPrefs.clearSessionData(ctx);
        AppPrefs.saveHeaderKeys(ctx, PlatformServer.HEADER_KEY, PlatformServer.HEADER_IV);
        LoginBean bean = new Gson().fromJson("{\"uid\":\"" + uid + "\",\"username\":\"" + name + "\",\"realname\":\""
                + (verified ? "李四" : "") + "\",\"cellphone\":\"" + phone + "\",\"idstatus\":\"" + (verified ? "1" : "0") + "\"}", LoginBean.class);
        AppPrefs.saveLoginUser(ctx, bean);
        AppPrefs.saveLoginPassword("123456", ctx); // it stores the encoded form itself
        // what the login flow stores from user/check (LoginViewImpl)
        NewIdCardBean id = new NewIdCardBean();
        id.setId_status(verified ? "1" : "0");
        id.setIdcard(verified ? "110101199002023456" : "");
        AppPrefs.saveIdCard(ctx, id);
        AppPrefs.saveStatus(ctx, card ? "1" : "0");
        if (payPwd != null) {
            AppPrefs.markPayPwdSet(ctx);
        }
        if (verified) {
            AppPrefs.setIdCardStatus(ctx, true);
        }
        token();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ctx));
        }
        return name;
    }

    /** Saves a fresh token of the logged-in user the way the login flow does (TokenLoginCallback). */
    public static void token() {
        Context ctx = RuntimeEnvironment.getApplication();
        String name = AppPrefs.getSavedUser(ctx).getUsername();
        String[] t = PlatformServer.withState(st -> {
            PlatformState.Token k = st.issueToken(st.userByName(name));
            return new String[]{k.token, String.valueOf(k.expire)};
        });
        Oauth_Token token = new Oauth_Token();
        token.setToken(t[0]);
        token.setExpire_time(t[1]);
        new TokenPreferences().saveToken(ctx, token);
        ApiClient.saveKeys(ctx, t[0]);
    }

    /** Marks the saved token as expired, so that the screens renew it before their next request. */
    public static void expireToken() {
        TokenPreferences tokens = new TokenPreferences();
        Oauth_Token token = tokens.loadToken(RuntimeEnvironment.getApplication());
        token.setExpire_time("0");
        tokens.saveToken(RuntimeEnvironment.getApplication(), token);
    }

    /** Text of the latest message dialog (its message, or the TextView DialogHelper sets as its view), else null. */
    public static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || d instanceof ProgressDialog) {
            return null;
        }
        ShadowAlertDialog s = Shadow.extract(d);
        if (s.getMessage() != null && s.getMessage().length() > 0) {
            return s.getMessage().toString();
        }
        View v = s.getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Waits for a message dialog and returns its text. */
    public static String awaitDialog() {
        waitFor(() -> dialogText() != null);
        return dialogText();
    }

    /** TestSupport.waitFor, telling on a timeout what the screen showed last (dialog, toast). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            TestSupport.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last dialog: " + dialogText() + "; last toast: "
                    + ShadowToast.getTextOfLatestToast(), e);
        }
    }
}
