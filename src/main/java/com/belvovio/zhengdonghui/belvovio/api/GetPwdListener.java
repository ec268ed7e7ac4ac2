/*
 * A HeaderRequestListener that draws request parameters from an ApiClient.MapResultListener. It
 * delivers every successful reply to that listener, as "" when empty or as decodeTokenFirst output
 * otherwise, and forwards errors unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

class GetPwdListener implements HttpRequester.HeaderRequestListener {
    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * The argument order is api, callback, context, unlike GetPwdCallback, which takes the context
     * second.
     */
    GetPwdListener(ApiClient api,ApiClient.MapResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        String getpwdForVolley=null;
        // Because the empty case is also delivered, the listener receives exactly one onSuccess
        // per successful reply. The empty case skips decoding, while other replies are decoded,
        // logged and then delivered.
        if(result.equals("")){
            getpwdForVolley=result;
            callback.onSuccess(getpwdForVolley);
            DebugLog.d("getpwdForVolley:"+getpwdForVolley);
        }else {
            getpwdForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getpwdForVolley:"+getpwdForVolley);
            callback.onSuccess(getpwdForVolley);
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
