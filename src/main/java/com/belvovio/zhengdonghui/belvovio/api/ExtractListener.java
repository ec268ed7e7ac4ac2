/*
 * Parses a non-empty response body into ExtractResult with Gson and hands it to the ApiCallback,
 * and Volley errors go to the same callback unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;

import java.util.Map;

/**
 * 存管--提现
 * */
class ExtractListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ExtractListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String response) {
        // Empty responses skip Gson and report success with a null result, so the callback must
        // check for null before reading fields.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExtractResult result = new Gson().fromJson(response, ExtractResult.class);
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
