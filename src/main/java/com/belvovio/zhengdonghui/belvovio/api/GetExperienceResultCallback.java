/*
 * Relays a server reply to an ApiClient.ResultListener. A non-empty body goes through
 * api.decodeTokenFirst with the stored context, the empty body goes through untouched, and errors
 * are forwarded.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetExperienceResultCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetExperienceResultCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // Decoding is skipped for "", so the listener receives the empty string itself, and every
        // other body is decoded. A null result would throw on this equals call.
        if(result.equals("")){
            String getExperienceResultForVolley=result;
            callback.onSuccess(getExperienceResultForVolley);
            DebugLog.d("getExperienceResultForVolley:"+getExperienceResultForVolley);
        }else{
            String getExperienceResultForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getExperienceResultForVolley:"+getExperienceResultForVolley);
            callback.onSuccess(getExperienceResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
