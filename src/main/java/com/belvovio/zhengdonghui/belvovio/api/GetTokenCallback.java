/*
 * Handles a token response as a HeaderRequestListener. It takes request parameters from the
 * MapResultListener and decodes a non-empty reply with decodeDeviceFirst. The result is parsed by
 * Gson into an Oauth_Token, and that token is stored through ApiClient.saveKeys and
 * TokenPreferences before the listener receives the Oauth_Token object. Errors skip storage and go
 * straight to the listener.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class GetTokenCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetTokenCallback(ApiClient api, Context context, ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        // An empty reply ends here without storing anything or notifying the listener, and a null
        // reply throws on equals.
        if (!result.equals("")) {
            String getTokenForVolley=api.decodeDeviceFirst(context,result);
            // only the length is logged, the response carries the token
            DebugLog.d("getTokenForVolley:"+getTokenForVolley.length());
            Gson gson_GetTokenCallback = new Gson();
            // If the decoded text is not valid JSON, Gson throws a JsonSyntaxException here.
            // Nothing is saved and the listener is not called.
            Oauth_Token oauth_token = gson_GetTokenCallback.fromJson(getTokenForVolley, Oauth_Token.class);
            // The key is saved and the token persisted before onSuccess, so both writes have been
            // made by the time the listener runs. If the parsed token object is null, this line
            // throws before any write.
            ApiClient.saveKeys(context,oauth_token.getToken());         //保存秘钥

            TokenPreferences tp= new TokenPreferences();
            tp.saveToken(context,oauth_token);

            callback.onSuccess(oauth_token);
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map=new HashMap<>();
        map= callback.getParams();
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
