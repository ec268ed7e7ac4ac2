/*
 * Hands each successful reply to an ApiClient.ResultListener exactly once, as "" when the body is
 * empty or as the decodeTokenFirst output otherwise. VolleyErrors reach the listener's onError
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetFinanResultCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetFinanResultCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // The empty-string check comes first because only non-empty bodies are sent to the
        // decoder. For "" the listener is notified and then the empty value is logged.
        if(result.equals("")){
            String getFinanResultForVolley=result;
            callback.onSuccess(getFinanResultForVolley);
            DebugLog.d("getFinanResultForVolley:"+getFinanResultForVolley);
        }else{
            String getFinanResultForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanResultForVolley:"+getFinanResultForVolley);
            callback.onSuccess(getFinanResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
