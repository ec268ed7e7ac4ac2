/*
 * Feeds one request's result to an ApiService callback, parsing non-empty success strings into a
 * ProductResult with Gson, giving null for an empty string, and forwarding a VolleyError
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ProductResult;

import java.util.HashMap;
import java.util.Map;

class ProductCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    ProductCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // An exact empty string leads to onSuccess(null), and no parsing is attempted.
        if (s.equals("")) {
            callback.onSuccess(null);
        } else {
            // Invalid JSON throws JsonSyntaxException here, before the callback is invoked.
            final ProductResult productResult = new Gson().fromJson(s, ProductResult.class);
            callback.onSuccess(productResult);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap<String, String>();
        // The parameters come from the callback's headers.
        return callback.getHeaders();
    }
}
