/*
 * Volley success handler for getText: stops the stopwatch, logs timing with the URL, and passes
 * the response text to TextCallback.onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.Response;

class TextSuccessListener implements Response.Listener<String> {

    private final DebugLog.Stopwatch logger;
    private final String requestUrl;
    private final HttpRequester.TextCallback callback;

    TextSuccessListener(DebugLog.Stopwatch logger, String requestUrl, HttpRequester.TextCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        logger.stop();
        DebugLog.i(logger.describe("success::" + requestUrl + "::"));
        // If onSuccess throws, the exception is logged and onSuccess is called again with an empty
        // string; a second throw is not caught.
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            Log.i("tag", "eeee" + e.toString());
            callback.onSuccess("");
        }
    }
}
