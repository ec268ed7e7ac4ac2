/*
 * Passes one HTTP outcome to an ApiService callback, delivering null for an empty success string,
 * a Gson-parsed SalaryTransferResult for any other string, and the original VolleyError on
 * failure.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SalaryTransferResult;

import java.util.HashMap;
import java.util.Map;

class SalaryTransferCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    SalaryTransferCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The equals check requires a non-null string, and only a zero-length one takes this path.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // A body of {} gives a non-null object whose fields were not set from JSON.
        final SalaryTransferResult salaryTransferResult = gson.fromJson(s, SalaryTransferResult.class);
        callback.onSuccess(salaryTransferResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers are returned as the parameter map.
        return callback.getHeaders();
    }
}
