/*
 * Volley error handler for postForm requests: stops the stopwatch that CallbackRequest.getParams
 * started, logs the elapsed time tagged with the URL, then hands the VolleyError to the caller's
 * ParamsCallback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CallbackErrorListener implements Response.ErrorListener {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.ParamsCallback callback;
    private final String requestUrl;

    CallbackErrorListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.ParamsCallback callback) {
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
