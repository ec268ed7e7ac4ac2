/*
 * Adapts a response for an ApiClient.ResultListener. Errors arrive at the listener unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Response listener that passes a non-empty body through api.decodeDeviceFirst before delivery.
 */
class GetInterestCallback implements HttpRequester.ResponseListener2{
    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * Arguments are ordered api, context, callback, and the context is later handed to
     * decodeDeviceFirst with each body.
     */
    GetInterestCallback(ApiClient api, Context context, ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // When the body is empty the method returns without calling the listener, so neither
        // onSuccess nor onError fires for that reply. A null body throws here.
        if(!result.equals("")){
            String getInterestForVolley=api.decodeDeviceFirst(context,result);
            DebugLog.d("getInterestForVolley:"+getInterestForVolley);
            callback.onSuccess(getInterestForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
