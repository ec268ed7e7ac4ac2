/*
 * Adapts one HTTP outcome for an ApiService callback, parsing non-empty success strings into a
 * SplashImageResult with Gson, mapping an empty string to null and forwarding errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SplashImageResult;

import java.util.HashMap;
import java.util.Map;

class SplashImageCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    SplashImageCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // An exact empty string is delivered as null, so consumers must guard against a missing
        // result.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // Keys that are missing leave their fields at default values, and unknown keys are dropped
        // by Gson.
        final SplashImageResult splashImageResult = gson.fromJson(s, SplashImageResult.class);
        callback.onSuccess(splashImageResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers are used as the parameters.
        return callback.getHeaders();
    }
}
