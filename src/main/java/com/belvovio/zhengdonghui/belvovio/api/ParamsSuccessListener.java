/*
 * Volley success handler for postFormAsync: stops the shared stopwatch, logs timing and the full
 * response, then passes the text to ParamsStringCallback.onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

class ParamsSuccessListener implements Response.Listener<String> {

    private final DebugLog.Stopwatch logger;
    private final HttpRequester.ParamsStringCallback callback;
    private final String requestUrl;

    ParamsSuccessListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.ParamsStringCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        logger.stop();
        DebugLog.i(logger.describe("success::" + requestUrl + "::"));
        DebugLog.d("response=====" + response);
        // If onSuccess throws, it is called again with an empty string; a throw from that second
        // call is not caught here.
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onSuccess("");
        }
    }
}
