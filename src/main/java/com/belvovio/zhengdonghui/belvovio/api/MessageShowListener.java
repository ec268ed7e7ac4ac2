/*
 * Carries the message view request between HttpRequester and an ApiService.ApiCallback. The reply
 * is parsed into MessageShowResult, empty text becomes null, and errors are forwarded unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.MessageShowResult;

import java.util.Map;

/**
 * 查看消息
 * */
class MessageShowListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    MessageShowListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // Malformed JSON throws from Gson here before the callback is reached.
            MessageShowResult result = new Gson().fromJson(response, MessageShowResult.class);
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
