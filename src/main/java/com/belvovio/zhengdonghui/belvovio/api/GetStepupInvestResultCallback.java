/*
 * Adapts a response for an ApiClient.ResultListener. A non-empty body passes through
 * decodeTokenFirst with the stored context before delivery, and errors are forwarded untouched.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

//稳步前行标的列表
class GetStepupInvestResultCallback implements HttpRequester.ResponseListener2 {
    final ApiClient.ResultListener callback;
    final ApiClient api;
    final Context context;

    GetStepupInvestResultCallback(ApiClient api, Context context, ApiClient.ResultListener callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {

        // An empty body is dropped and the listener is never notified for it. Only non-empty text
        // is decoded, logged and delivered, and a null body throws here.
        if(!result.equals("")){
            String getStepupInvestResultForVolley=api.decodeTokenFirst(context,result);
            DebugLog.d("getStepupInvestResultForVolley:"+getStepupInvestResultForVolley);
            callback.onSuccess(getStepupInvestResultForVolley);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
