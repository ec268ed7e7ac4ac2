/*
 * Maps one HTTP outcome onto an ApiService callback: errors are relayed as they are, an empty
 * success string becomes null, and other strings are parsed by Gson into an
 * ActiveDebtDetailResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetailResult;

import java.util.HashMap;
import java.util.Map;

class ActiveDebtDetailCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    ActiveDebtDetailCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // Parsing is skipped for a length-zero string, so null is what the caller sees in that
        // case.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }

        final Gson gson = new Gson();
        // Gson ignores JSON keys that have no matching field and leaves fields without a key at
        // their defaults, so a body of {} still gives a non-null result.
        final ActiveDebtDetailResult activeDebtDetailResult = gson.fromJson(s, ActiveDebtDetailResult.class);
        callback.onSuccess(activeDebtDetailResult);
}

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The request parameters come from the callback's getHeaders.
        return callback.getHeaders();
    }
}
