/*
 * Adapts a response for an ApiClient.ResultListener. A non-empty body is decoded with
 * decodeTokenFirst and the held context, then logged and delivered, and a VolleyError goes to the
 * listener unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetStepupRedCheckResultCallback implements HttpRequester.ResponseListener2 {
    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetStepupRedCheckResultCallback(ApiClient api, Context context, ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // For an empty reply nothing reaches the listener. A null reply throws on equals before
        // any callback runs.
        if(!result.equals("")){
            String getStepupRedCheckResultForVolley=api.decodeTokenFirst(context,result);
            DebugLog.d("getStepupRedCheckResultForVolley:"+getStepupRedCheckResultForVolley);
            callback.onSuccess(getStepupRedCheckResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
