/*
 * Receives a response, parses a non-empty body into ExMoneyInfoResult and forwards the outcome to
 * the stored ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfoResult;

import java.util.Map;

/**
 * 体验金信息
 * */
class ExMoneyInfoListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ExMoneyInfoListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // A new Gson instance is made for each response; if the body is not valid JSON,
            // fromJson throws, and the callback then gets neither onSuccess nor onError from this
            // call.
            ExMoneyInfoResult result = new Gson().fromJson(response, ExMoneyInfoResult.class);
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
