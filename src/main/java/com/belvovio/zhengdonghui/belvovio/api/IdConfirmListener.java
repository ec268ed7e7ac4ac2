/*
 * Handles the identity confirmation response: it logs the raw body, parses non-empty text into
 * IDconfirmResult and passes it to the ApiCallback, and it logs and forwards errors.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.IDconfirmResult;

import java.util.Map;

/**
 * 身份确认
 * */
class IdConfirmListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    IdConfirmListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // The full response is logged before the empty check, so empty bodies show up in the log
        // too.
        DebugLog.d("confirmIdForVolley:" + response);
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            IDconfirmResult result = new Gson().fromJson(response, IDconfirmResult.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return listener.getHeaders();
    }

    @Override
    public void onError(VolleyError error) {
        // Only a fixed marker is logged, and the error details travel to the callback.
        DebugLog.d("error");
        listener.onError(error);
    }
}
