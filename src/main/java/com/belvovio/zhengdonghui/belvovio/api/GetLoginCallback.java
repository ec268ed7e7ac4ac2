/*
 * Delivers the reply to a MapResultListener, supplies request parameters from that listener, and
 * relays errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Header request listener whose non-empty response is run through api.decodeDeviceFirst and parsed into a
 * LoginBean before delivery.
 */
class GetLoginCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetLoginCallback(ApiClient api, ApiClient.MapResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        String getLoginForVolley=null;
        // For an empty reply the listener receives the empty String, while any other reply arrives
        // as a LoginBean. The listener's onSuccess therefore sees two different types and must
        // tell them apart.
        if(result.equals("")){
            getLoginForVolley=result;
            callback.onSuccess(getLoginForVolley);
            DebugLog.d("getLoginForVolley:"+getLoginForVolley);
        }else {
            getLoginForVolley = api.decodeDeviceFirst(context, result);
            DebugLog.d("getLoginForVolley:"+getLoginForVolley);
            // A new Gson is built for each reply. Gson's fromJson throws a JsonSyntaxException if
            // the decoded text is not valid JSON, and that exception escapes before the listener
            // is notified.
            Gson gson = new Gson();
            LoginBean login = gson.fromJson(getLoginForVolley, LoginBean.class);
            callback.onSuccess(login);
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
