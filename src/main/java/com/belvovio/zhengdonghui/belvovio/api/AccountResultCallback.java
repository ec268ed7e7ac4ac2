/*
 * Parses the reply to an account query into an AccountResult for an ApiService callback. Each
 * success string is first written to the debug log. An empty string is delivered as null, and any
 * other string is parsed and has its nested apply id status read before the result is passed on,
 * while Volley errors are forwarded unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;

import java.util.HashMap;
import java.util.Map;

class AccountResultCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    AccountResultCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The string is appended right after the tag with no separator, so a body of {} is logged
        // as getAccountResultForVolley{}.
        DebugLog.d("getAccountResultForVolley" + s);
        if (s.equals("")) {
            callback.onSuccess(null);
        } else {
            final AccountResult accountResult = new Gson().fromJson(s, AccountResult.class);
            // The JSON may lack data or apply objects; if either is absent, the id status is null.
            final String id_status = accountResult.getData() == null || accountResult.getData().getApply() == null
                    ? null : accountResult.getData().getApply().getId_status();
            // The id status is checked but no branch acts on it
            if (!(id_status == null || id_status.equals("") || id_status.equals("0"))) {
            }
            // The result is delivered whether or not data and apply were present, so callers may
            // get an object whose nested parts are null.
            callback.onSuccess(accountResult);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap<String, String>();
        // The parameters are taken from the callback's headers.
        return callback.getHeaders();
    }
}
