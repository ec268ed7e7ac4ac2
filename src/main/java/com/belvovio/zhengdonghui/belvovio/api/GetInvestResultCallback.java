/*
 * Adapts a response for an ApiClient.ResultListener. A non-empty body is decoded by
 * decodeTokenFirst with the stored context and delivered, and a VolleyError is forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetInvestResultCallback implements HttpRequester.ResponseListener2 {
    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetInvestResultCallback(ApiClient api, Context context, ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // An empty body produces no listener call at all, and a null body throws on equals.
        if(!result.equals("")){
            String getInvestResultForVolley=api.decodeTokenFirst(context,result);
            DebugLog.d("getInvestResultForVolley:"+getInvestResultForVolley);
            callback.onSuccess(getInvestResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
