/*
 * Converts the ID card response into a NewIdCardBean for an ApiClient.ResultCallback. A non-empty
 * body goes through api.decodeTokenFirst, then Gson, then callback.onSuccess. An empty body
 * produces no callback, and Volley errors are forwarded to callback.onError.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

class IdCardListener implements HttpRequester.ResponseListener2{

    final ApiClient api;
    final ApiClient.ResultCallback callback;
    final Context context;

    /**
     * Takes context before callback, unlike CheckListener; swapping the arguments at a call site
     * would not compile, because the types differ.
     */
    IdCardListener(ApiClient api, Context context, ApiClient.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }


    @Override
    public void onSuccess(String result) {
        if(!result.equals("")){
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getCheckForVolley:" + str);
            Gson gson = new Gson();
            NewIdCardBean idCard = gson.fromJson(str, NewIdCardBean.class);
            callback.onSuccess(idCard);
        }

    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
