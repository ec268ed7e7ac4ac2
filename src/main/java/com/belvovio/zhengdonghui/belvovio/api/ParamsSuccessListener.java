package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

class ParamsSuccessListener implements Response.Listener<String> {

    private final Logger.Timer logger;
    private final HttpRequester.ParamsStringCallback callback;
    private final String requestUrl;

    ParamsSuccessListener(Logger.Timer logger, String requestUrl, HttpRequester.ParamsStringCallback callback) {
        this.logger = logger;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        logger.stop();
        Logger.i(logger.format("success::" + requestUrl + "::"));
        Logger.d("response=====" + response);
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onSuccess("");
        }
    }
}
