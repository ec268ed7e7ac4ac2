/*
 * Adapts an HttpRequester response to an ApiClient.ResultListener. Any non-empty body is decoded
 * with decodeTokenFirst and the held context before delivery, and a VolleyError is forwarded as
 * is.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetDebtResultCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetDebtResultCallback(ApiClient api,  ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // An empty body is passed on as the empty string without decoding, so the listener is
        // called on every success. This branch notifies before logging, while the other logs
        // first.
        if(result.equals("")){
            String getDebtResultForVolley=result;
            callback.onSuccess(getDebtResultForVolley);
            DebugLog.d("getDebtResultForVolley:"+getDebtResultForVolley);
        }else{
            String getDebtResultForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getDebtResultForVolley:"+getDebtResultForVolley);
            callback.onSuccess(getDebtResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
