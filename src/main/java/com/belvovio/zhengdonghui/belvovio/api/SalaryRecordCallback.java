/*
 * Hands an HTTP request's result to an ApiService callback: a VolleyError is relayed unchanged, an
 * empty success string becomes null, and any other string is parsed by Gson into a
 * SalaryRecordResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryRecordResult;

import java.util.HashMap;
import java.util.Map;

class SalaryRecordCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    SalaryRecordCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The empty case returns at once with null, so the else branch runs only for non-empty
        // text.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }else{
            Gson gson = new Gson();
            // If parsing throws on malformed JSON, the callback receives neither a result nor an
            // error.
            final SalaryRecordResult salaryRecordResult = gson.fromJson(s, SalaryRecordResult.class);
            callback.onSuccess(salaryRecordResult);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // Parameters are whatever callback.getHeaders() returns.
        return callback.getHeaders();
    }
}
