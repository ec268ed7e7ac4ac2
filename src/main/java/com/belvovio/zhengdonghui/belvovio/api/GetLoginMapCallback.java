/*
 * Acts as a HeaderRequestListener for an ApiClient.MapResultListener. Request parameters are read
 * from the listener, a non-empty reply is decoded and delivered as a String, and a VolleyError is
 * handed over untouched.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Header request listener that passes a non-empty body through api.decodeDeviceFirst. Its parameters come
 * from the callback.
 */
class GetLoginMapCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * The constructor order is api, context, callback, and the context is stored for the
     * decodeDeviceFirst call.
     */
    GetLoginMapCallback(ApiClient api, Context context,  ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        // Empty replies are dropped, so the listener is not notified for them. Any other reply is
        // decoded with the stored context, logged, and passed on as a String.
        if(!result.equals("")){
            String getLoginForVolley=api.decodeDeviceFirst(context,result);
            DebugLog.d("getLoginForVolley:"+getLoginForVolley);
            callback.onSuccess(getLoginForVolley);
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
