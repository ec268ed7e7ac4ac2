/*
 * Maps one HTTP outcome onto an ApiService callback: errors pass through unchanged, an empty
 * success string becomes null, and other strings are parsed by Gson into a RookieResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.RookieResult;

import java.util.HashMap;
import java.util.Map;

class RookieCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    RookieCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        // The error is forwarded unchanged, so the callback decides how to react.
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // A length-zero string returns early with null delivered to the caller.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        final RookieResult rookieResult = gson.fromJson(s, RookieResult.class);
        callback.onSuccess(rookieResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // Returns the callback's header map as the request parameters.
        return callback.getHeaders();
    }
}
