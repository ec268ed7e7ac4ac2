/*
 * Receives the result of the checkout call, decodes non-empty JSON into FixedInvestCheckoutResult
 * and forwards it, or the VolleyError, to the ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestCheckoutResult;

import java.util.Map;

/**
 * 固定投资结账
 * */
class FixedInvestCheckoutListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    FixedInvestCheckoutListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // equals("") matches only a zero-length body, and for that body the callback gets null
        // instead of a parsed object.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            FixedInvestCheckoutResult result = new Gson().fromJson(response, FixedInvestCheckoutResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * Failures bypass Gson.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
