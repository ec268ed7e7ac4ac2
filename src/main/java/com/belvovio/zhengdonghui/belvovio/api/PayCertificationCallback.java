/*
 * Passes one HTTP outcome to an ApiService callback: a VolleyError is relayed unchanged, an empty
 * success string becomes null, and any other string is deserialised by Gson into a
 * PayCertificationResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;

import java.util.HashMap;
import java.util.Map;

class PayCertificationCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    PayCertificationCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        // No logging or wrapping happens here, so the callback sees the exact error Volley
        // reported.
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // A zero-length string returns early with null, and Gson is never called for it.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        final PayCertificationResult payCertificationResult = gson.fromJson(s, PayCertificationResult.class);
        callback.onSuccess(payCertificationResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers are used as the parameters.
        return callback.getHeaders();
    }
}
