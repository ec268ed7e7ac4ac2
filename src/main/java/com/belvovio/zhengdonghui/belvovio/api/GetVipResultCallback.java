/*
 * Adapts a response to an ApiClient.ResultListener. The empty body is passed on as "", other
 * bodies are decoded with api.decodeTokenFirst and the stored context, and a VolleyError is
 * forwarded unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetVipResultCallback implements HttpRequester.ResponseListener2{

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetVipResultCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // Only non-empty bodies are decoded. The empty case still calls onSuccess with "", so
        // every successful reply produces exactly one listener call.
        if(result.equals("")){
            String getVipResultForVolley=result;
            callback.onSuccess(getVipResultForVolley);
            DebugLog.d("getVipResultForVolley:"+getVipResultForVolley);
        }else{
            String getVipResultForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getVipResultForVolley:"+getVipResultForVolley);
            callback.onSuccess(getVipResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
