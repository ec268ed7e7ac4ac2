/*
 * Decodes the account query response into StorageAccountResult and forwards it, or null for an
 * empty body, to the ApiCallback, and Volley errors go to onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageAccountResult;

import java.util.Map;

/**
 * 存管账户
 * */
class StorageAccountListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageAccountListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // Gson builds the result from the JSON text, and which values are filled depends on
            // the fields StorageAccountResult declares.
            StorageAccountResult result = new Gson().fromJson(response, StorageAccountResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        // The error is not converted.
        listener.onError(error);
    }
}
