/*
 * Forwards the outcome of a request to an ApiClient.ResultListener. On success the listener gets
 * either the empty body or the decoded one, and on failure it gets the original VolleyError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Response listener whose non-empty body goes through api.decodeDeviceFirst before reaching the result
 * callback.
 */
class GetFinanceCallback implements HttpRequester.ResponseListener2{

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * The context kept here is the one later passed to decodeDeviceFirst, so it must stay valid
     * until the response arrives.
     */
    GetFinanceCallback(ApiClient api,  ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // The empty case bypasses the decoder and delivers "" directly, so onSuccess fires for
        // every successful reply, including an empty one. Result must be non-null.
        if(result.equals("")){
            String getFinanceForVolley=result;
            callback.onSuccess(getFinanceForVolley);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
        }else{
            String getFinanceForVolley = api.decodeDeviceFirst(context, result);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
            callback.onSuccess(getFinanceForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
