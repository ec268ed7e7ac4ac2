/*
 * Carries a finance request between HttpRequester and an ApiClient.ParamCallback. The callback
 * provides parameters via getParams and receives the result. An empty body is forwarded and then
 * logged, and any other body is passed through api.decodeTokenFirst first. Volley errors go to
 * callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.Map;

class FinanceListenerE implements HttpRequester.ParamsStringCallback {

    final ApiClient api;
    final ApiClient.ParamCallback callback;
    final Context context;
    FinanceListenerE(ApiClient api, ApiClient.ParamCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            callback.onSuccess(result);
            DebugLog.d("getFinanceForVolley:" + result);
        }else{
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getFinanceForVolley:" + str);
            callback.onSuccess(str);
        }
    }

    /**
     * Delegates to the caller's callback, which owns the request parameters.
     */
    @Override
    public Map<String, String> getParams() {
        return callback.getParams();
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
