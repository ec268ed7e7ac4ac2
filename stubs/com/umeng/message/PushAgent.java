// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), which is not served: no push
// server is reached. It keeps whether push is on (in the app's preferences, as the SDK keeps it
// across starts) and a device token made on first registration, counts app starts, and answers
// the register/unregister callbacks on the main thread, as the SDK does once its server replies.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private Context context;
    private int appStartCount;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        // The latest application context is kept, so a new application (a new test) is served.
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    /** Called by each screen when it starts, so the SDK counts the app as opened. */
    public synchronized void onAppStart() {
        appStartCount++;
    }

    public void enable() {
        enable(null);
    }

    public void enable(final IUmengRegisterCallback callback) {
        prefs().edit().putBoolean(KEY_ENABLED, true).commit();
        // The token is made locally on first use, so enable always answers onRegistered with it
        // and never fails as a real registration could.
        final String token = getRegistrationId();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            });
        }
    }

    public void disable() {
        disable(null);
    }

    public void disable(final IUmengUnregisterCallback callback) {
        prefs().edit().putBoolean(KEY_ENABLED, false).commit();
        final String token = getRegistrationId();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnregistered(token);
                }
            });
        }
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    /** The device token, made on first use and kept. */
    public synchronized String getRegistrationId() {
        String token = prefs().getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public synchronized int getAppStartCount() {
        return appStartCount;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
