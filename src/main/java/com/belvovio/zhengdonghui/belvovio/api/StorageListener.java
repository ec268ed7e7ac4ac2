/*
 * Forwards the response to the ApiCallback as a StorageResult parsed by Gson, or as null when the
 * body is empty, and passes errors on unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageResult;

import java.util.Map;

/**
 * 存管
 * */
class StorageListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // Invalid JSON makes fromJson throw.
            StorageResult result = new Gson().fromJson(response, StorageResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The callback's getHeaders result doubles as the request parameters.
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
