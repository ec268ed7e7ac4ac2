/*
 * Converts the investment record response into an ExpInvestRecordResult and passes it, or the
 * request error, to the caller's ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ExpInvestRecordResult;

import java.util.Map;

/**
 * 体验金投资纪录
 * */
class ExpInvestRecordListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ExpInvestRecordListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Only an exactly empty string is treated as no data, so whitespace or any other text
        // still reaches Gson.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ExpInvestRecordResult result = new Gson().fromJson(response, ExpInvestRecordResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * Parameters come from the callback's getHeaders.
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
