/*
 * Connects an HTTP request to an ApiService callback, delivering null for an empty success string,
 * a Gson-parsed MyDebtDetail for any other string, and the original VolleyError on failure.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebtDetail;

import java.util.HashMap;
import java.util.Map;

class MyDebtDetailCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    MyDebtDetailCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // A zero-length reply ends here with onSuccess(null), so the callback must handle null.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // Malformed input throws from Gson before the callback is reached.
        final MyDebtDetail myDebtDetail = gson.fromJson(s, MyDebtDetail.class);
        callback.onSuccess(myDebtDetail);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // Returns the callback's headers as the request parameters.
        return callback.getHeaders();
    }
}
