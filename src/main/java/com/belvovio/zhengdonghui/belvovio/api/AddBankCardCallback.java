/*
 * Relays one HTTP request's result to an ApiService callback, passing null for an empty success
 * string, parsing any other string into an AddBankCardResult, and forwarding Volley errors as they
 * are.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.AddBankCardResult;

import java.util.HashMap;
import java.util.Map;

class AddBankCardCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    AddBankCardCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        // Errors skip parsing and reach the callback as the original VolleyError object.
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // A length-zero reply leads to onSuccess(null) and an early return, so Gson never sees it.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        final AddBankCardResult addBankCardResult = gson.fromJson(s, AddBankCardResult.class);
        callback.onSuccess(addBankCardResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // Whatever header map the callback returns is used as the parameters.
        return callback.getHeaders();
    }
}
