/*
 * Converts a request's reply into a PayInfoResult for an ApiService callback, mapping an empty
 * success string to null and forwarding Volley errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;

import java.util.HashMap;
import java.util.Map;

class PayInfoCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    PayInfoCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // Only the exact empty string is treated as "no result", and the callback receives null
        // for it.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // A bad JSON body throws from Gson here, so onSuccess is not called for that reply.
        final PayInfoResult payInfoResult = gson.fromJson(s, PayInfoResult.class);
        callback.onSuccess(payInfoResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // Parameters are whatever the callback's getHeaders yields.
        return callback.getHeaders();
    }
}
