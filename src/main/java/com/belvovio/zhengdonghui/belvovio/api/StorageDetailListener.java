/*
 * Sits between HttpRequester and ApiCallback for the detail request, parsing non-empty JSON as
 * StorageDetailResult and passing results and errors through.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageDetailResult;

import java.util.Map;

/**
 * 存管
 * */
class StorageDetailListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageDetailListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // With an empty body the callback gets null, and with any other body it gets the parsed
        // StorageDetailResult.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            StorageDetailResult result = new Gson().fromJson(response, StorageDetailResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The parameters are the callback's headers map.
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
