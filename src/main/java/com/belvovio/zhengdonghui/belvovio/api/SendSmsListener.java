/*
 * Receives the SMS response, turns non-empty JSON into a SendSmsResult and reports it, or the
 * VolleyError, to the stored ApiCallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.SendSmsResult;

import java.util.Map;

/**
 * 发送短信
 * */
class SendSmsListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    SendSmsListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Zero-length text is reported as a null result, and any other text is parsed and may
        // throw if it is not valid JSON.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            SendSmsResult result = new Gson().fromJson(response, SendSmsResult.class);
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
