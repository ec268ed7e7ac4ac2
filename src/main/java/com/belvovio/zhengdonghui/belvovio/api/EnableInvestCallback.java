/*
 * Parses replies into EnableInvest objects for an ApiService callback and writes debug log lines
 * at each stage. A parameter fetch, the raw response, and whether the response was empty are all
 * logged. An empty string is delivered as null, any other string is parsed by Gson, and Volley
 * errors are forwarded untouched.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest;

import java.util.HashMap;
import java.util.Map;

class EnableInvestCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    EnableInvestCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The full response text is logged before the empty check, so even an empty reply leaves a
        // line ending in the colon.
        DebugLog.d("getEnableInvestForVolley:" + s);
        if (s.equals("")) {
            DebugLog.d("getEnableInvestForVolley:---null");
            callback.onSuccess(null);
        } else {
            final EnableInvest enableInvest = new Gson().fromJson(s, EnableInvest.class);
            // This is logged only after a successful parse, so if Gson throws on bad JSON the
            // "---not null" line never appears.
            DebugLog.d("getEnableInvestForVolley:---not null");
            callback.onSuccess(enableInvest);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // A marker is logged each time parameters are requested, and then the callback's headers
        // are returned.
        DebugLog.d("getEnableInvestForVolley:---request");
        new HashMap<String, String>();
        return callback.getHeaders();
    }
}
