/*
 * Relays an HTTP outcome to an ApiService callback: an empty success string is delivered as null,
 * other strings are parsed by Gson into a Paymentlist, and errors pass through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Paymentlist;

import java.util.HashMap;
import java.util.Map;

class PaymentListCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    PaymentListCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // Parsing happens only in the else branch, so an empty reply costs no Gson instance.
        if (s.equals("")) {
            callback.onSuccess(null);
        } else {
            final Gson gson = new Gson();
            // Gson leaves list or object fields null when their keys are absent, so callers should
            // check nested values.
            final Paymentlist paymentlist = gson.fromJson(s, Paymentlist.class);
            callback.onSuccess(paymentlist);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers are returned as the parameters.
        return callback.getHeaders();
    }
}
