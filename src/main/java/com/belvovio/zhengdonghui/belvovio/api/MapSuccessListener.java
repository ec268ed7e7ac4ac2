package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

class MapSuccessListener implements Response.Listener<String> {

    private final Logger.Timer logger;
    private final HttpRequester.MapResponseCallback callback;
    private final String requestUrl;

    MapSuccessListener(Logger.Timer logger, String requestUrl, HttpRequester.MapResponseCallback callback) {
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
