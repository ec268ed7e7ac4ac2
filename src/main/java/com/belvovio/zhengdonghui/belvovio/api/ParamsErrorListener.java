/*
 * Volley error handler for postFormAsync: stops the stopwatch that ParamsRequest.getParams
 * started, logs the elapsed time with the URL, and passes the VolleyError to
 * ParamsStringCallback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ParamsErrorListener implements Response.ErrorListener {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.ParamsStringCallback callback;
    private final String requestUrl;

    ParamsErrorListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.ParamsStringCallback callback) {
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
