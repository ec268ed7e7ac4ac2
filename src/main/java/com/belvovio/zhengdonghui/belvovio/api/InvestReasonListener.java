/*
 * Parses the reply of its request into a FixedDebtProductDetailResult, not into a type named after
 * this class, and hands it to an ApiService.ApiCallback, which also provides the form fields.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtProductDetailResult;

import java.util.Map;

/**
 * 定期产品详情
 * */
class InvestReasonListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    InvestReasonListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty reply is passed on as null.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // A Gson parse failure here throws before the callback runs.
            FixedDebtProductDetailResult result = new Gson().fromJson(response, FixedDebtProductDetailResult.class);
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
