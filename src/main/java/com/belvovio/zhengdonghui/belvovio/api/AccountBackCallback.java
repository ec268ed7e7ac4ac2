/*
 * Connects one HTTP request to an ApiService callback: Volley errors pass straight through, an
 * empty success string becomes null, and any other string is parsed by Gson into an
 * AccountBackResult before it reaches the same callback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.AccountBackResult;

import java.util.HashMap;
import java.util.Map;

class AccountBackCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    AccountBackCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // An empty string skips parsing, so the callback receives null and must check for null
        // before using the result.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        final AccountBackResult accountBackResult = gson.fromJson(s, AccountBackResult.class);
        callback.onSuccess(accountBackResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The parameters are whatever the callback's getHeaders returns, and this listener adds
        // nothing of its own.
        return callback.getHeaders();
    }
}
