/*
 * Adapts the fixed tender record reply for an ApiService.ApiCallback, which both supplies the
 * request's form fields and receives the parsed FixedTenderRecordResult or the VolleyError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;

import java.util.Map;

/**
 * 定期投标记录
 * */
class FixedTenderRecordListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    FixedTenderRecordListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body short-circuits to a null result, with no parsing.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // Malformed JSON throws from Gson here, bypassing both callback methods.
            FixedTenderRecordResult result = new Gson().fromJson(response, FixedTenderRecordResult.class);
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
