/*
 * Implements ResponseListener2 for a ResultListener. An empty reply is handed on as "", a
 * non-empty reply is decoded with decodeTokenFirst and the stored context, and any VolleyError is
 * passed through as received.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetFinanceLogListener implements HttpRequester.ResponseListener2{

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetFinanceLogListener(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // The branch on "" decides whether decoding runs. In both branches the listener is
        // notified once, and a null result throws on equals before either branch.
        if(result.equals("")){
            String getFinanceLogForVolley=result;
            callback.onSuccess(getFinanceLogForVolley);
            DebugLog.d("getFinanceLogForVolley:"+getFinanceLogForVolley);
        }else{
            String getFinanceLogForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanceLogForVolley:"+getFinanceLogForVolley);
            callback.onSuccess(getFinanceLogForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
