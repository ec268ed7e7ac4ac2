/*
 * Converts the response into SetPasswordResult and passes success or failure on to the ApiCallback
 * given in the constructor.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SetPasswordResult;

import java.util.Map;

/**
 * 设置交易密码
 * */
class SetPasswordListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    SetPasswordListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body gives null.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            SetPasswordResult result = new Gson().fromJson(response, SetPasswordResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The request parameters are taken from the callback's getHeaders on each call, not copied at
     * construction.
     */
    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        // The error is forwarded untouched.
        listener.onError(error);
    }
}
