/*
 * Holds app-wide state in the single Application object: session strings, startup and lock flags,
 * lock timing values, a refresh bean and a debug switch. onCreate stores the instance for
 * getInstance, registers with EventBus so that an AppExitEvent ends the process, and installs
 * CrashHandler with this context. The login flag is persisted through AppPrefs as "1" or "0" and
 * is read back from there, not from its field. The many gesture-named accessors are aliases that
 * read or write the same few fields (exiting, firstRun, guideShown, startTime, pauseTime,
 * debugMode), so writes through different names overwrite one another.
 */
package com.belvovio.zhengdonghui.belvovio.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.crash.CrashHandler;
import com.belvovio.zhengdonghui.belvovio.events.AppExitEvent;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRefreshBean;

import de.greenrobot.event.EventBus;

public class MyApp extends Application {
    private static MyApp instance;

    private RequestQueue requestQueue;

    private boolean guideShown = false;

    private boolean loggedIn;
    String userName = "";
    String token = "";
    String phone = "";
    String sessionId = "";
    /**
     * Both branches return the static field, so this yields null until onCreate has run.
     */
    public static MyApp getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }

    private boolean firstRun = true;

    public boolean isExiting() {
        return exiting;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    private boolean exiting;

    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    private Long pauseTime;
    private Long startTime;

    public Long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(Long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }

    /**
     * The answer comes from the stored preference only; the loggedIn field is never consulted, and
     * only the exact string "1" counts as true.
     */
    public boolean isLoggedIn() {
        String gesturePassword = AppPrefs.getGesturePassword(MyApp.this);
        if (gesturePassword.equals("1")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Persists "1" or "0" through AppPrefs, which is exactly the value isLoggedIn compares
     * against.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (loggedIn) {
            AppPrefs.setGesturePassword(this, "1");
        } else {
            AppPrefs.setGesturePassword(this, "0");
        }
    }

    // Gesture flags under the names other screens use; each is kept in the field above that
    // GestureActivity, StatusCheckCallback and AccountSetActivity already use for it.
    public void setGestureEnabled(boolean enabled) {
        setLoggedIn(enabled);
    }

    public boolean isGestureLockEnabled() {
        return isLoggedIn();
    }

    public boolean isGestureRequired() {
        return isLoggedIn();
    }

    /**
     * setGestureExists, setGestureSet and setExiting all write the one exiting flag, and
     * isGestureSet, hasGesturePassword and isExiting all read it, so the last writer wins for
     * every reader.
     */
    public void setGestureExists(boolean exists) {
        setExiting(exists);
    }

    public void setGestureSet(boolean set) {
        setExiting(set);
    }

    public boolean isGestureSet() {
        return isExiting();
    }

    public boolean hasGesturePassword() {
        return isExiting();
    }

    /**
     * firstRun starts as true, so a check is reported as needed until someone calls
     * setFirstRun(false).
     */
    public boolean needsGestureCheck() {
        return isFirstRun();
    }

    /**
     * The verified flag is stored in debugMode, so it and isDebugMode share one value and each
     * change is logged.
     */
    public void setIdVerified(boolean verified) {
        setDebugMode(verified);
    }

    // The unlock lock: GestureActivity stores its length in seconds as startTime, its start as
    // pauseTime and the locked flag as guideShown.
    public boolean isGestureLocked() {
        return guideShown;
    }

    public void setGestureLocked(boolean locked) {
        setGuideShown(locked);
    }

    /**
     * Unboxes the Long field, so setStartTime must have been called first or a
     * NullPointerException is thrown; getLockStartMillis has the same rule for pauseTime.
     */
    public long getLockSeconds() {
        return startTime;
    }

    public long getLockStartMillis() {
        return pauseTime;
    }

    private boolean gestureStarted;
    private boolean userLoaded;
    private boolean accountLoaded;
    private boolean dataLoaded;

    public void setGestureStarted(boolean gestureStarted) {
        this.gestureStarted = gestureStarted;
    }

    public void setUserLoaded(boolean userLoaded) {
        this.userLoaded = userLoaded;
    }

    public void setAccountLoaded(boolean accountLoaded) {
        this.accountLoaded = accountLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    private NewRefreshBean refreshBean;

    public NewRefreshBean getRefreshBean() {
        return refreshBean;
    }

    public void setRefreshBean(NewRefreshBean bean) {
        refreshBean = bean;
    }

    private boolean debugMode = false;

    /**
     * Both the setter and the getter log the value, so every read of the debug flag also produces
     * a log line.
     */
    public void setDebugMode(boolean isDebugMode) {
        DebugLog.debug(isDebugMode + "");
        debugMode = isDebugMode;
    }

    public boolean isDebugMode() {
        DebugLog.debug(debugMode + "");
        return debugMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.trace("MyApp oncreate");
        // Registration is what lets onEventMainThread below receive AppExitEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        instance = this;
        // Installed after instance is set; the handler keeps this context for its toasts and for
        // reading package info.
        CrashHandler.getInstance().init(this);
    }

    public void onEventMainThread(AppExitEvent event) {
        DebugLog.log("app:onevent");
        // Ends the whole process with status 0 rather than finishing individual activities.
        System.exit(0);
    }

    private void initRequestQueue() {
        requestQueue = Volley.newRequestQueue(instance);
    }

}
