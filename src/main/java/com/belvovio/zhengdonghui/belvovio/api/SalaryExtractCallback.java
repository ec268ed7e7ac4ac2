/*
 * Delivers one request's outcome to an ApiService callback, turning an empty success string into
 * null and any other string into a SalaryExtractResult via Gson, while errors are forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryExtractResult;

import java.util.HashMap;
import java.util.Map;

class SalaryExtractCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    SalaryExtractCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // Only the exact empty string avoids parsing, so " " would still reach Gson.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // JSON keys without a matching field are ignored, and fields with no key keep their
        // defaults.
        final SalaryExtractResult salaryExtractResult = gson.fromJson(s, SalaryExtractResult.class);
        callback.onSuccess(salaryExtractResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers are used as parameters.
        return callback.getHeaders();
    }
}
