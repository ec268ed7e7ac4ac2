/*
 * Adapts a response to an ApiClient.ResultListener. An empty body is delivered as "", any other
 * body is decoded by decodeTokenFirst with the held context before delivery, and VolleyErrors go
 * through untouched.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetWageCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetWageCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // A "" body bypasses decoding but is still delivered, so the listener is notified once for
        // each success. A null body throws on equals.
        if(result.equals("")){
            String getWageForVolley=result;
            callback.onSuccess(getWageForVolley);
            DebugLog.d("getWageForVolley:"+getWageForVolley);
        }else{
            String getWageForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getWageForVolley:"+getWageForVolley);
            callback.onSuccess(getWageForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
