/*
 * Parses the response into ExpExtractResult and relays it through the ApiCallback, which also
 * supplies the request parameters via getHeaders.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractResult;

import java.util.Map;

/**
 * 体验金--提现
 * */
class ExpExtractListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ExpExtractListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // A body of "" gives onSuccess(null), while "{}" is handed to Gson and yields an
        // ExpExtractResult with no fields filled from the body.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExpExtractResult result = new Gson().fromJson(response, ExpExtractResult.class);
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
