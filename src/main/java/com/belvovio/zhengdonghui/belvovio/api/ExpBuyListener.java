/*
 * Decodes the response into ExpBuyResult and delivers it, or the Volley error, to the ApiCallback
 * held in listener.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpBuyResult;

import java.util.Map;

/**
 * 体验金投资
 * */
class ExpBuyListener implements HttpRequester.ResponseListener{
    final ApiService api;
    /**
     * Receives both outcomes, and its getHeaders map also serves as this request's parameters.
     */
    final ApiService.ApiCallback listener;

    ExpBuyListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Empty text counts as success with a null result.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExpBuyResult result = new Gson().fromJson(response, ExpBuyResult.class);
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
