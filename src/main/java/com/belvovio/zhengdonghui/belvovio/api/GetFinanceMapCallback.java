/*
 * Serves as a HeaderRequestListener for an ApiClient.MapResultListener. It takes request
 * parameters from that listener and delivers the reply, empty as "" or otherwise decoded by
 * decodeTokenFirst. Errors return to the listener as received.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

class GetFinanceMapCallback implements HttpRequester.HeaderRequestListener {

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetFinanceMapCallback(ApiClient api, ApiClient.MapResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // An empty body is delivered without decoding and a non-empty body is decoded first, so
        // onSuccess is called exactly once per successful reply.
        if(result.equals("")){
            String getFinanceForVolley=result;
            callback.onSuccess(getFinanceForVolley);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
        }else{
            String getFinanceForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
            callback.onSuccess(getFinanceForVolley);
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map=new HashMap<>();
        map= callback.getParams();
        return  map;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
