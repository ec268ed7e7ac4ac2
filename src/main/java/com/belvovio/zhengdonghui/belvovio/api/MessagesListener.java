/*
 * Bridges the messages request to a typed callback. Form fields come from the callback's
 * getHeaders, and the reply arrives as a MessagesResult or as null when the body is empty.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesResult;

import java.util.Map;

/**
 * 系统消息
 * */
class MessagesListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    MessagesListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            // A parse failure here throws instead of reaching onError.
            MessagesResult result = new Gson().fromJson(response, MessagesResult.class);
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
