/*
 * Parses the investment response into StorageInvestResult with Gson and delivers it, or the Volley
 * error, to the ApiCallback held since construction.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestResult;

import java.util.Map;

/**
 * 存管
 * */
class StorageInvestListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageInvestListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Only a zero-length string skips parsing, and the callback then receives null and must
        // check for it.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            StorageInvestResult result = new Gson().fromJson(response, StorageInvestResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * Supplies the callback's headers as the parameters.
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
