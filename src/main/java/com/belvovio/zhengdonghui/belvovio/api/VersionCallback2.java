/*
 * Relays a request's result to an ApiService callback: an empty success string is delivered as
 * null, any other string is parsed by Gson into a VersionResult, and a VolleyError is forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.VersionResult;

import java.util.HashMap;
import java.util.Map;

class VersionCallback2 implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    VersionCallback2(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The empty case returns early with null, so Gson sees only non-empty text.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }else{
            final Gson gson = new Gson();
            // Invalid JSON throws JsonSyntaxException before the callback is reached.
            final VersionResult versionResult = gson.fromJson(s, VersionResult.class);
            callback.onSuccess(versionResult);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's header map is returned as this request's parameters.
        return callback.getHeaders();
    }
}
