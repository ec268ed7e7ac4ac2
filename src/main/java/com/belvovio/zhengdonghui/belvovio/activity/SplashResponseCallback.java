/*
 * Receives a response for SplashActivity, logs it and forwards it as a String to timestampHandler.
 * Errors are only logged, so the handler never hears about a failed request.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

class SplashResponseCallback implements ApiClient.ResultCallback {
    final SplashActivity activity;

    SplashResponseCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Log.i("tag", result.toString());
        // The cast assumes the client delivers the result as a String; any other type throws
        // ClassCastException here.
        String res = (String) result;
        Message msg = Message.obtain();
        msg.obj = res;
        activity.timestampHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Nothing else happens on error: the handler gets no message and the splash screen is not
        // told about the failure.
        DebugLog.error(error.toString());
    }
}
