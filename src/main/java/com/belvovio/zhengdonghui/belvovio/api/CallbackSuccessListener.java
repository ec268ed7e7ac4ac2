package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

class CallbackSuccessListener implements Response.Listener<String> {

    private final Logger.Timer logger;
    private final HttpRequester.ParamsCallback callback;
    private final String requestUrl;

    CallbackSuccessListener(Logger.Timer logger, String requestUrl, HttpRequester.ParamsCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        logger.stop();
        Logger.i(logger.format("success::" + requestUrl + "::"));
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onSuccess("");
        }
    }
}
