/*
 * Adapts the HTTP response for the earnings query into an AllSalaryResult and hands it, or any
 * Volley error, to the ApiCallback given at construction.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalaryResult;

import java.util.Map;

/**
 * 我的收益
 * */
class AllSalaryListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    AllSalaryListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body is passed on as a null result instead of being parsed, so callers must
        // handle null.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            AllSalaryResult result = new Gson().fromJson(response, AllSalaryResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
