/*
 * Volley error handler for getText: stops the request's stopwatch, logs the elapsed time with the
 * URL, and passes the VolleyError to TextCallback.onError, never calling onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TextErrorListener implements Response.ErrorListener {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.TextCallback callback;
    private final String requestUrl;

    TextErrorListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.TextCallback callback) {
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
