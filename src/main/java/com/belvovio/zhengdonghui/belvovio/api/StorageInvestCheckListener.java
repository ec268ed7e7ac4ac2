/*
 * Handles the reply to the check before investing: non-empty JSON becomes
 * StorageInvestCheckResult, empty text becomes null, and either goes to ApiCallback.onSuccess.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.StorageInvestCheckResult;

import java.util.Map;

/**
 * 投资前检验
 * */
class StorageInvestCheckListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    StorageInvestCheckListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // One Gson is made per response and dropped after parsing.
            StorageInvestCheckResult result = new Gson().fromJson(response, StorageInvestCheckResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    /**
     * Errors never reach the parsing branch and go straight to the callback's onError.
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}
