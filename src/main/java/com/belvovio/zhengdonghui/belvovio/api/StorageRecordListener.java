/*
 * Turns the record response into StorageRecordResult and passes it to the ApiCallback, mapping an
 * empty body to null and relaying VolleyErrors directly.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;

import java.util.Map;

/**
 * 存管
 * */
class StorageRecordListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageRecordListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // A body of "" leads to onSuccess(null), while a JSON object body leads to onSuccess with
        // a parsed StorageRecordResult.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            StorageRecordResult result = new Gson().fromJson(response, StorageRecordResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * The error is passed through as it was received.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
