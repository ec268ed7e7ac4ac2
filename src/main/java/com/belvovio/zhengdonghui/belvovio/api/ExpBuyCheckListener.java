/*
 * Bridges HttpRequester and ApiService.ApiCallback for the purchase check by decoding the body
 * into ExpBuyCheckResult and forwarding failures as they arrive.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyCheckResult;

import java.util.Map;

/**
 * 体验金投资校验
 * */
class ExpBuyCheckListener implements HttpRequester.ResponseListener{

    final ApiService api;
    final ApiService.ApiCallback listener;

    ExpBuyCheckListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body short-circuits to onSuccess(null), so only non-empty text reaches Gson.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExpBuyCheckResult result = new Gson().fromJson(response, ExpBuyCheckResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * Volley failures reach the callback as they are, with no mapping or retry here.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
