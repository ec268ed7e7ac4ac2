/*
 * Parses the reset response into ResetPasswordResult and forwards it to the ApiCallback, which
 * also provides the request parameters; errors are forwarded unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.ResetPasswordResult;

import java.util.Map;

/**
 * 重置交易密码
 * */
class ResetPasswordListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    ResetPasswordListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body means success with no payload, and the callback receives null.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            ResetPasswordResult result = new Gson().fromJson(response, ResetPasswordResult.class);
            // Delivery is direct, with no thread switch in this class.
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
