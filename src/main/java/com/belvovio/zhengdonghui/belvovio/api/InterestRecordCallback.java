/*
 * Adapts one HTTP outcome for an ApiService callback: an empty success string becomes null, other
 * strings are parsed by Gson into an InterestRecordResult, and a VolleyError is forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.InterestRecordResult;

import java.util.HashMap;
import java.util.Map;

class InterestRecordCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    InterestRecordCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The return ends the empty case before the else branch, so null reaches the callback only
        // once.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }else {
            final Gson gson = new Gson();
            // Fields missing from the JSON stay at their defaults, and extra keys are ignored by
            // Gson.
            final InterestRecordResult interestRecordResult = gson.fromJson(s, InterestRecordResult.class);
            callback.onSuccess(interestRecordResult);
        }
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's header map is returned as the parameters.
        return callback.getHeaders();
    }
}
