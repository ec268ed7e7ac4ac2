/*
 * Adapts a response to an ApiClient.ResultListener. The empty body is forwarded as "", other
 * bodies are decoded with api.decodeTokenFirst and the stored context, and errors are forwarded
 * unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

class GetMyDebtResultCallback implements HttpRequester.ResponseListener2 {

    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetMyDebtResultCallback(ApiClient api, ApiClient.ResultListener callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {

        // No decoding is attempted for "", and the listener still gets one onSuccess call. For any
        // other body the decoded value is logged and then delivered.
        if(result.equals("")){
            String getMyDebtResultForVolley=result;
            callback.onSuccess(getMyDebtResultForVolley);
            DebugLog.d("getMyDebtResultForVolley:"+getMyDebtResultForVolley);
        }else{
            String getMyDebtResultForVolley = api.decodeTokenFirst(context, result);
            DebugLog.d("getMyDebtResultForVolley:"+getMyDebtResultForVolley);
            callback.onSuccess(getMyDebtResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
