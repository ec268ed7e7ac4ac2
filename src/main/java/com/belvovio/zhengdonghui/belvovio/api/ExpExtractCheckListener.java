/*
 * Handles the reply to the withdrawal check: non-empty JSON becomes an ExpExtractCheckResult, an
 * empty body becomes null, and either goes to ApiCallback.onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractCheckResult;

import java.util.Map;

/**
 * 体验金--提现检验
 * */
class ExpExtractCheckListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    /**
     * Both references are fixed at construction and never change.
     */
    ExpExtractCheckListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExpExtractCheckResult result = new Gson().fromJson(response, ExpExtractCheckResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * Errors skip parsing entirely and go straight to the callback, so onError sees the raw
     * VolleyError.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
