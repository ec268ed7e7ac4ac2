/*
 * Turns the profit log response into a NewProfitLogBean for an ApiClient.ResultCallback. Non-empty
 * bodies go through api.decodeTokenFirst and Gson first. Volley errors are passed to
 * callback.onError unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

class ProfitListener implements HttpRequester.ResponseListener2{
    final ApiClient api;
    final ApiClient.ResultCallback callback;
    final Context context;
    ProfitListener(ApiClient api, ApiClient.ResultCallback callback, Context context) {
        this.api = api;
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void onSuccess(String result) {
        if(result.equals("")){
            // An empty body is forwarded as the empty String, so the callback gets a String here
            // but a NewProfitLogBean on the other branch.
            callback.onSuccess(result);
            DebugLog.d("getProfitForVolley:" + result);
        }else{
            String str = api.decodeTokenFirst(context, result);
            DebugLog.d("getProfitForVolley:" + str);
            Gson gson = new Gson();
            NewProfitLogBean profitLog = gson.fromJson(str, NewProfitLogBean.class);
            callback.onSuccess(profitLog);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
}
