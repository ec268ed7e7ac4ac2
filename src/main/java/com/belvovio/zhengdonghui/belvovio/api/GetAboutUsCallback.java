/*
 * Adapts an HttpRequester response to an ApiClient.ResultListener. A VolleyError is passed to the
 * listener untouched.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Response listener that runs a non-empty body through api.decodeDeviceFirst and forwards errors unchanged.
 */
class GetAboutUsCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * Takes arguments in the order api, context, callback, which differs from sibling listeners
     * that put the callback second.
     */
    GetAboutUsCallback(ApiClient api,  Context context,ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        // An empty body skips decoding, and the listener gets no call at all. The result must not
        // be null, since equals is called on it.
        if(!result.equals("")){
            String getLoginForVolley=api.decodeDeviceFirst(context,result);
            DebugLog.d("getaboutUsForVolley:"+getLoginForVolley);
            callback.onSuccess(getLoginForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
