/*
 * Handles the registration confirmation response with debug logging at each stage, covering the
 * raw body, the parsed RegisterCofirmResult2 and any VolleyError, and passes each outcome to the
 * ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.RegisterCofirmResult2;

import java.util.Map;

/**
 * 注册确认
 * */
class RegisterConfirmListener2 implements HttpRequester.ResponseListener{

    final ApiService api;
    final ApiService.ApiCallback listener;

    RegisterConfirmListener2(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        DebugLog.d("getRegisterCofirmResultForVolley:" + response);
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            RegisterCofirmResult2 result = new Gson().fromJson(response, RegisterCofirmResult2.class);
            // The parsed object is logged before the callback gets it, so the log shows exactly
            // what was delivered.
            DebugLog.e("on success" + result.toString());
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        // error.toString() goes to the error log, and the callback then gets the same object.
        DebugLog.e("on error:" + error.toString());
        listener.onError(error);
    }
}
