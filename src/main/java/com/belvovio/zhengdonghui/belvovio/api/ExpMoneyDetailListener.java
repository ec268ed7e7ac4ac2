/*
 * Maps the detail response onto ExpMoneyDetailResult; onSuccess and onError each forward their
 * outcome to the stored ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyDetailResult;

import java.util.Map;

/**
 * 体验金详情
 * */
class ExpMoneyDetailListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ExpMoneyDetailListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // The callback is called directly after parsing, on the same thread that delivered the
            // response.
            ExpMoneyDetailResult result = new Gson().fromJson(response, ExpMoneyDetailResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * The error is neither logged nor wrapped here.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
