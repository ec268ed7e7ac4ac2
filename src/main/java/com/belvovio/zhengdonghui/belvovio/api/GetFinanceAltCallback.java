/*
 * Every successful reply reaches the listener's onSuccess exactly once, an empty body as the empty
 * string and any other as decoded text. Errors go through onError unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Response listener whose non-empty body goes through api.decodeDeviceFirst before reaching the result
 * callback.
 */
class GetFinanceAltCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    /**
     * Argument order is api, callback, context, and the stored context is what decodeDeviceFirst
     * receives later.
     */
    GetFinanceAltCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String resultJson) {
        String result = resultJson;
        // Declared ahead of the branch and assigned in both arms, so each path delivers through
        // the same variable.
        String getFinanceForVolley;
        // An empty reply is not decoded but is still delivered, so the listener is notified even
        // when the server sends nothing. A null reply throws here.
        if(result.equals("")){
            getFinanceForVolley=result;
            callback.onSuccess(getFinanceForVolley);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
        }else{
            getFinanceForVolley = api.decodeDeviceFirst(context, result);
            DebugLog.d("getFinanceForVolley:"+getFinanceForVolley);
            callback.onSuccess(getFinanceForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
