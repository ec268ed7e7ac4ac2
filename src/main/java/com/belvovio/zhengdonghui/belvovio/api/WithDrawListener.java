/*
 * Parses the withdrawal response into WithDrawResult and reports it, or the VolleyError, to the
 * ApiCallback passed in at construction.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.WithDrawResult;

import java.util.Map;

/**
 * 提现
 * */
class WithDrawListener implements HttpRequester.ResponseListener{

    final ApiService api;
    final ApiService.ApiCallback listener;

    WithDrawListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty response is reported as success with a null result rather than as an error.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            WithDrawResult result = new Gson().fromJson(response, WithDrawResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The parameters come from the callback's headers.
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
