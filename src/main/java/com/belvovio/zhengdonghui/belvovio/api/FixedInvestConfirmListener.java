/*
 * Forwards the confirmation response to the ApiCallback as a FixedInvestConfirmResult, or as null
 * when the body is empty, and relays errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestConfirmResult;

import java.util.Map;

/**
 * 理财 固定投资确认
 * */
class FixedInvestConfirmListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    FixedInvestConfirmListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // If the body is not valid JSON for FixedInvestConfirmResult, Gson throws here and no
            // callback method runs for this response.
            FixedInvestConfirmResult result = new Gson().fromJson(response, FixedInvestConfirmResult.class);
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
