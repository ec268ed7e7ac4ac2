/*
 * Connects one request to an ApiService callback: Volley errors are relayed unchanged, an empty
 * success string becomes null, and any other string is parsed by Gson into a ShareInfoResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfoResult;

import java.util.HashMap;
import java.util.Map;

class ShareInfoCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    ShareInfoCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // For a string of length zero, null is sent and the method returns before any Gson work is
        // done.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // Malformed JSON throws here, so onSuccess is skipped for that reply.
        final ShareInfoResult shareInfoResult = gson.fromJson(s, ShareInfoResult.class);
        callback.onSuccess(shareInfoResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The request's parameters come from the callback's getHeaders.
        return callback.getHeaders();
    }
}
