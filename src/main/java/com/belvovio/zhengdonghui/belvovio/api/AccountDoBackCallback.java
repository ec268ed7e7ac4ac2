/*
 * Turns the outcome of one HTTP request into an AccountDoBackResult for an ApiService callback,
 * forwarding Volley errors unchanged and passing null for an empty success string instead of
 * parsing it.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.AccountDoBackResult;

import java.util.HashMap;
import java.util.Map;

class AccountDoBackCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    AccountDoBackCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // Only an exact match counts: a string of length zero gives onSuccess(null), while
        // whitespace such as " " still goes on to Gson.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException here, so the callback's onSuccess is
        // not reached for that response.
        final AccountDoBackResult accountDoBackResult = gson.fromJson(s, AccountDoBackResult.class);
        callback.onSuccess(accountDoBackResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's header map is handed back as this request's parameters.
        return callback.getHeaders();
    }
}
