/*
 * Converts replies into Index objects for an ApiService callback, sending null for an empty
 * success string and passing Volley errors through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index;

import java.util.HashMap;
import java.util.Map;

class IndexCallback implements HttpRequester.ResponseListener
{
    /**
     * Each listener call is forwarded here exactly once, and this callback also supplies the
     * parameter map.
     */
    final ApiService.ApiCallback callback;
    final ApiService manager;

    IndexCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // For an empty string, no Gson instance is created and null is delivered.
        if (s.equals("")) {
            callback.onSuccess(null);
        } else {
            // A new Gson is built for every response, and the parsed object goes straight to the
            // callback.
            final Index index = new Gson().fromJson(s, Index.class);
            callback.onSuccess(index);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap<String, String>();
        // The parameters are the callback's headers.
        return callback.getHeaders();
    }
}
