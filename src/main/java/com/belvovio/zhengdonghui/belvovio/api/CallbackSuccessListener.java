/*
 * Volley success handler for postForm: stops the shared stopwatch, logs the elapsed time with the
 * URL, and passes the raw body to ParamsCallback.onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

class CallbackSuccessListener implements Response.Listener<String> {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.ParamsCallback callback;
    private final String requestUrl;

    CallbackSuccessListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.ParamsCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        logger.stop();
        DebugLog.i(logger.describe("success::" + requestUrl + "::"));
        // If onSuccess throws, it is called again with an empty string; a throw from that second
        // call is not caught here.
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onSuccess("");
        }
    }
}
