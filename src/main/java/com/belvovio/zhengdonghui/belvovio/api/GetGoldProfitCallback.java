/*
 * Acts as the HeaderRequestListener for a MapResultListener. Parameters for the request are read
 * from the listener, a successful body is delivered as "" when empty or decoded via
 * decodeTokenFirst otherwise, and errors are relayed.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

class GetGoldProfitCallback implements HttpRequester.HeaderRequestListener{

    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetGoldProfitCallback(ApiClient api, ApiClient.MapResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // Checking for "" first keeps empty bodies away from the decoder, while still notifying
        // the listener once for them. Any other body is decoded, logged and delivered.
        if(result.equals("")){
            String getGoldProfitForVolley=result;
            callback.onSuccess(getGoldProfitForVolley);
            DebugLog.d("getGoldProfitForVolley:"+getGoldProfitForVolley);
        }else{
            String getGoldProfitForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getGoldProfitForVolley:"+getGoldProfitForVolley);
            callback.onSuccess(getGoldProfitForVolley);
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
