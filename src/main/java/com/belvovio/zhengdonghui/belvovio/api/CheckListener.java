/*
 * Relays the check response to an ApiClient.ResultCallback as plain text. An empty body is
 * forwarded as it is, so every success reaches the callback. Any other body is passed through
 * api.decodeTokenFirst first, and Volley errors go to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class CheckListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final ApiClient.ResultCallback callback;
    final Context context;
    CheckListener(ApiClient api, ApiClient.ResultCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            callback.onSuccess(result);
            DebugLog.d("getCheckForVolley:" + result);
        }else{
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getCheckForVolley:" + str);
            callback.onSuccess(str);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
