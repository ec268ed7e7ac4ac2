/*
 * Turns the response text for the debt detail query into FixedDebtDetailResult and passes it,
 * along with any Volley error, to the ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetailResult;

import java.util.Map;

/**
 * 债权详情
 * */
class FixedDebtDetailListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    FixedDebtDetailListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // A fresh Gson is built for every response.
            FixedDebtDetailResult result = new Gson().fromJson(response, FixedDebtDetailResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The parameters for the request are the callback's headers map, returned as it is.
     */
    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
