/*
 * Adapts a response for an ApiClient.ResultListener. A non-empty body is decoded by
 * decodeTokenFirst with the held context, logged and delivered as a String, and a VolleyError is
 * passed on unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

//旧版的理财列表
class GetOldInvestResultCallback implements HttpRequester.ResponseListener2 {
    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetOldInvestResultCallback(ApiClient api, Context context, ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // Empty bodies lead to no listener call, and a null body throws on equals before anything
        // is delivered.
        if(!result.equals("")){
            String getOldInvestResultForVolley =api.decodeTokenFirst(context,result);
            DebugLog.d("getOldInvestResultForVolley:"+getOldInvestResultForVolley);
            callback.onSuccess(getOldInvestResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
