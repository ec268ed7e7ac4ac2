/*
 * Acts as a HeaderRequestListener for an ApiClient.MapResultListener. The listener supplies the
 * request parameters and receives either the decodeTokenFirst output of a non-empty reply or the
 * unchanged VolleyError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

//可用红包列表
class GetStepupRedResultCallback implements HttpRequester.HeaderRequestListener{
    final ApiClient.MapResultListener callback;
    final ApiClient api;
    final Context context;

    GetStepupRedResultCallback(ApiClient api, Context context, ApiClient.MapResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // Empty replies are ignored, with no onSuccess and no onError. Non-empty replies are
        // decoded with the stored context, logged, and handed over as a String.
        if(!result.equals("")){
            String getStepupRedResultForVolley=api.decodeTokenFirst(context,result);
            DebugLog.d("getStepupRedResultForVolley:"+getStepupRedResultForVolley);
            callback.onSuccess(getStepupRedResultForVolley);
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
