/*
 * Relays the invitation-code check response to the ApiCallback: non-empty bodies become
 * RegisterCheckInvitationCodeResult via Gson, empty bodies become null, and VolleyErrors pass
 * straight through.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.bean.RegisterCheckInvitationCodeResult;

import java.util.Map;

/**
 * 注册 邀请码校验
 * */
class RegisterCheckInvitationCodeListener implements HttpRequester.ResponseListener{
    final ApiService api;
    final ApiService.ApiCallback listener;

    RegisterCheckInvitationCodeListener(ApiService api, ApiService.ApiCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // A server reply of zero length reaches the callback as onSuccess(null), not as onError.
        if(response.equals("")){
            listener.onSuccess(null);
        }else {
            RegisterCheckInvitationCodeResult result = new Gson().fromJson(response, RegisterCheckInvitationCodeResult.class);
            listener.onSuccess(result);
        }
    }

    /**
     * The map returned is the callback's headers.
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
