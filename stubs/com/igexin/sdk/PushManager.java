// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which is not served: no push
// server is reached. initialize() gives the device a client id (kept in the app's preferences)
// and, as the SDK's service does once registered, hands it to the app's push receiver in a
// broadcast (ACTION_PUSH, extras action=10002 and clientid); the receiver must declare that action.
// Pass-through messages (action 10001) come only from whoever sends that broadcast (e.g. a test).
// Feedback the receiver sends for a message is kept.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    /** Broadcast action the app's push receiver listens to. */
    public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";
    /** "action" extra of a broadcast that carries the client id. */
    public static final int GET_CLIENTID = 10002;

    private static final String PREFS = "getui_push_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager instance;

    private boolean initialized;
    private final List<String> feedback = new ArrayList<>();

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        String clientId = getClientid(context);
        synchronized (this) {
            initialized = true;
        }
        Intent intent = new Intent(ACTION_PUSH);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", clientId);
        // The client id is broadcast straight from initialize, with no server round trip, so the
        // receiver gets it soon after this call returns.
        context.sendBroadcast(intent);
    }

    /** Client id of this device, made on first use and kept. */
    public synchronized String getClientid(Context context) {
        android.content.SharedPreferences prefs =
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }

    /** Reports that a message was handled; kept as "taskid/messageid/actionid". */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized) {
            return false;
        }
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }
}
