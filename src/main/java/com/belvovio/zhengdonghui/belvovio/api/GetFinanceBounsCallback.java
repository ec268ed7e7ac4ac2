/*
 * Turns a raw response into a ResultListener call. Empty bodies pass through as "", non-empty
 * bodies are decoded by api.decodeTokenFirst with the stored context, and Volley errors are
 * forwarded unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetFinanceBounsCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetFinanceBounsCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // With result equal to "", the listener gets "" and decodeTokenFirst is never called. With
        // any other text, the decoded string is logged first and then delivered.
        if(result.equals("")){
            String getFinanceBounsForVolley=result;
            callback.onSuccess(getFinanceBounsForVolley);
            DebugLog.d("getFinanceBounsForVolley:"+getFinanceBounsForVolley);
        }else{
            String getFinanceBounsForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanceBounsForVolley:"+getFinanceBounsForVolley);
            callback.onSuccess(getFinanceBounsForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
