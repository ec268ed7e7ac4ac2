/*
 * Volley error handler for getWithMapResponse: stops the request's stopwatch, logs the elapsed
 * time with the URL, and passes the VolleyError to MapResponseCallback.onError. It never calls
 * onSuccess or onSuccessMap.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MapErrorListener implements Response.ErrorListener {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.MapResponseCallback callback;
    private final String requestUrl;

    MapErrorListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.MapResponseCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        logger.stop();
        DebugLog.i(logger.describe("error::" + requestUrl + "::"));
        callback.onError(error);
    }
}
