/*
 * Turns a version-check response into a Version object. The raw body is logged first. A non-empty
 * body is then decoded by ApiClient.decodeDeviceFirst with the stored Context, parsed from JSON by
 * Gson, and delivered to the ResultListener. An empty body is only logged and produces no
 * callback. Errors are logged at error level before being forwarded.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.Version;

class VersionCallback implements HttpRequester.ResponseListener2{
    final Context context;
    final ApiClient.ResultListener listener;
    final ApiClient service;

    VersionCallback(ApiClient service, Context context, ApiClient.ResultListener listener) {
        this.service = service;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        DebugLog.debug("getVersionForVolley:" + response);
        if (!response.equals("")) {
            Gson gson = new Gson();
            String responseContent = service.decodeDeviceFirst(context, response);
            DebugLog.debug("getVersionForVolley:" + responseContent);
            // Gson returns null for empty decoded text, so the listener may receive null;
            // malformed JSON throws JsonSyntaxException from this line.
            Version appVersion = gson.fromJson(responseContent, Version.class);

            listener.onSuccess(appVersion);
        }

    }

    /**
     * Called when an error response is received.
     *
     * @param error
     */
    @Override
    public void onError(VolleyError error) {
        DebugLog.error("volleyError=" + error);
        listener.onError(error);
    }
}
