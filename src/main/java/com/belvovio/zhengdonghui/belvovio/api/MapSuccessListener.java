/*
 * Volley success listener that stops the request's stopwatch, logs the elapsed time with the URL,
 * then passes the raw response string to the callback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MapSuccessListener implements Response.Listener<String> {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.MapResponseCallback callback;
    private final String requestUrl;

    MapSuccessListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.MapResponseCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        // Stopping before the callback runs keeps the logged timing to the request alone.
        logger.stop();
        DebugLog.i(logger.describe("success::" + requestUrl + "::"));
        // Any exception from onSuccess goes to onError wrapped in a VolleyError, so one callback
        // never receives both paths unhandled.
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onError(new VolleyError(e));
        }
    }
}
