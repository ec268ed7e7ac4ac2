/*
 * Delivers one HTTP request's outcome to an ApiService callback: a VolleyError is relayed
 * unchanged, an empty success string gives null, and any other string is parsed by Gson into a
 * FixedDebtInvestResult.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvestResult;

import java.util.HashMap;
import java.util.Map;

class FixedDebtInvestCallback implements HttpRequester.ResponseListener
{
    final ApiService.ApiCallback callback;
    final ApiService manager;

    FixedDebtInvestCallback(final ApiService service, final ApiService.ApiCallback callback) {
        manager = service;
        this.callback = callback;
    }

    @Override
    public void onError(final VolleyError volleyError) {
        callback.onError(volleyError);
    }

    @Override
    public void onSuccess(final String s) {
        // The equals call needs a non-null string, and only the exact empty string takes this null
        // path.
        if (s.equals("")) {
            callback.onSuccess(null);
            return;
        }
        final Gson gson = new Gson();
        // Invalid JSON throws JsonSyntaxException from Gson at this point, so no onSuccess call is
        // made for it.
        final FixedDebtInvestResult fixedDebtInvestResult = gson.fromJson(s, FixedDebtInvestResult.class);
        callback.onSuccess(fixedDebtInvestResult);
    }

    @Override
    public Map<String, String> getParams() {
        new HashMap();
        // The callback's headers double as the parameter map.
        return callback.getHeaders();
    }
}
